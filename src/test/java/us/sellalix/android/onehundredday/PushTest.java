/*
 * Checks the push flow: answering YES on MainActivity's first-run prompt starts a GCM
 * registration, and received messages appear as toasts. yes() clears the stored "firsttime" flag
 * so each call shows the prompt again. run() delivers an intent to GCMIntentService, and waitUntil
 * polls because work happens off the main thread. The later YES answers check what happens when a
 * registration id already exists, with and without the server flag set.
 */
package us.sellalix.android.onehundredday;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push: YES on the first-run prompt registers with GCM and the server; messages show as toasts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.awaitServer();
	}

	private static void yes(Application app) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
		// Without "firsttime" the home screen asks the first-run question again.
		p.edit().remove("firsttime").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("first", p.getString("firsttime", null));
	}

	private static void run(Intent i) {
		// Creates the service and passes the intent to onStartCommand with flags 0 and start id 1.
		Robolectric.buildIntentService(GCMIntentService.class, i).create().startCommand(0, 1);
	}

	@Test
	public void yesRegistersThenMessagesShowAsToasts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		yes(app);
		// The registration intent is taken from the queue and delivered by hand below.
		Intent reg = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), reg.getComponent().getClassName());
		run(reg);
		TestSupport.waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
		run(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Day 6 is ready"));
		TestSupport.waitUntil(() -> "New Message: Day 6 is ready".equals(ShadowToast.getTextOfLatestToast()));
		// Clears only the server flag; the registration id stored by the earlier registration
		// stays.
		GCMRegistrar.setRegisteredOnServer(app, false);
		yes(app);
		TestSupport.waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
		// With an id already stored, the test expects registration with the server again but no
		// new GCM registration service start.
		assertNull(shadowOf(app).getNextStartedService());
		// With both the id and the server flag set, the third YES is expected to produce only the
		// "Already registered" toast.
		yes(app);
		TestSupport.waitUntil(() -> "Already registered with GCM".equals(ShadowToast.getTextOfLatestToast()));
	}
}
