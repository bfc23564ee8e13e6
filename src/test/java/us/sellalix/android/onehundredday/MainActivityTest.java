/*
 * Exercises MainActivity's first-run dialog, the Members button's routing and the Share button.
 * home() builds a new activity through its full lifecycle, so each call can show the first-run
 * prompt again. The Members test changes connectivity and the stored api_key between clicks on the
 * same activity, so the steps must run in that order. Started activities are read from the
 * shadow's queue and never actually launched.
 */
package us.sellalix.android.onehundredday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: first-run prompt, Members routing and Share. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity home() {
		// setup() runs create, start and resume, so the first-run dialog is already showing when
		// this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void click(MainActivity a, String text) {
		ArrayList<View> v = new ArrayList<>();
		// Collects the views whose text matches; the first match is clicked, and no match fails
		// with IndexOutOfBoundsException.
		a.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
		v.get(0).performClick();
	}

	@Test
	public void firstRunPromptAskedOnceAfterNo() {
		MainActivity a = home();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().startsWith("Do you want to allow instant messages"));
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted to the main thread before the stored preference is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("first", PreferenceManager.getDefaultSharedPreferences(a).getString("firsttime", null));
		home();
		// No new dialog was made on the second launch, so the latest one is still the dialog
		// dismissed above.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void membersNeedsConnectionThenOpensDayOrMembers() {
		MainActivity a = home();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both network types are marked disconnected, so the connection check reports no network
		// at all.
		for (int t : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, t, 0, true, NetworkInfo.State.DISCONNECTED));
		click(a, "Members");
		assertEquals("Internet Connection is not Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
		// Only Wi-Fi is connected; mobile stays disconnected from the loop above.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(a, "Members");
		assertEquals(MembersActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// commit() writes synchronously, so the next click already sees the key and goes to
		// DayActivity instead of MembersActivity.
		a.getSharedPreferences("100_days_users_settings", Context.MODE_PRIVATE).edit().putString("api_key", "k3y-jane-001").commit();
		click(a, "Members");
		Intent day = shadowOf(a).getNextStartedActivity();
		assertEquals(DayActivity.class.getName(), day.getComponent().getClassName());
		assertEquals("current", day.getStringExtra("DAY_STATUS"));
	}

	@Test
	public void shareOpensChooserWithAppText() {
		MainActivity a = home();
		a.findViewById(R.id.share_lout).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out this goal setting app"));
	}
}
