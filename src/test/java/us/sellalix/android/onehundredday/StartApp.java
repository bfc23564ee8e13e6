/*
 * Starts the app the way a launcher would under Robolectric and prints what each screen shows. It
 * resolves the package's launcher activity from the manifest rather than naming it, builds that
 * activity, prints its visible text and any showing alert dialog, then clicks Get Started and
 * builds whichever activity that click started. print() walks the view tree depth-first through
 * printTexts().
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: boots the launcher as Android would, prints
 * the splash screen, taps Get Started and prints the home screen. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Finds the activity declared for MAIN/LAUNCHER in this package, so a change to the
		// manifest changes what starts here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0);
		// Makes the launch intent explicit, naming the resolved class as the system would when it
		// starts the activity.
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity splash = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
				.setup().get();
		print(splash);

		splash.findViewById(R.id.asidp_get_started_btn).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Builds the activity named by the started intent and passes it that same intent, so its
		// extras reach the new screen.
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup().get();
		print(home);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
		// The latest dialog may belong to an earlier screen, so it is printed only if it is an
		// AlertDialog still showing.
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog())
					.getMessage());
		}
	}

	private static void printTexts(View view) {
		// Invisible or gone views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; buttons and edit fields count as TextViews, since they are
		// subclasses.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
