/*
 * Tests MembersActivity's sign-in against the local server that the build starts, which answers
 * from its members data file. login() builds the activity, fills both fields and presses the
 * submit view. The request runs off the main thread, so tests poll with TestSupport.waitUntil,
 * which also idles the main looper until the result shows up as a started activity or a dialog.
 * prefs() reads the same "100_days_users_settings" file the app writes its api_key and name to.
 * The failure test rewrites the JVM's hosts file, so it restores it in a finally block.
 */
package us.sellalix.android.onehundredday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Login screen: sign-in against the stand-in, stored key, bad password, no connection. */
@RunWith(RobolectricTestRunner.class)
public class MembersActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.awaitServer();
	}

	static SharedPreferences prefs() {
		// Uses the application context, so the preferences can be read or written without an
		// activity.
		return RuntimeEnvironment.getApplication().getSharedPreferences("100_days_users_settings", Context.MODE_PRIVATE);
	}

	static MembersActivity login(String user, String pass) {
		MembersActivity a = Robolectric.buildActivity(MembersActivity.class).setup().get();
		((EditText) a.findViewById(R.id.username)).setText(user);
		((EditText) a.findViewById(R.id.password)).setText(pass);
		// R.id.main is the view that submits the form.
		a.findViewById(R.id.main).performClick();
		return a;
	}

	@Test
	public void loginStoresKeyAndOpensToday() throws Exception {
		MembersActivity a = login("jane", "secret1");
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
		// returns that same intent.
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent day = shadowOf(a).getNextStartedActivity();
		assertEquals(DayActivity.class.getName(), day.getComponent().getClassName());
		assertEquals("Jane", day.getStringExtra("NAME"));
		assertEquals("current", day.getStringExtra("DAY_STATUS"));
		// The key and name come from the server's answer for this login, read back from the app's
		// preferences.
		assertEquals("k3y-jane-001", prefs().getString("api_key", null));
		assertEquals("Jane", prefs().getString("name", null));
	}

	@Test
	public void wrongPasswordWarnsAndStoresNoKey() throws Exception {
		login("jane", "wrong");
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Invalid username or password.", shadowOf(d).getMessage().toString());
		// The test expects "none" after a rejected login, so an absent key would fail it.
		assertEquals("none", prefs().getString("api_key", null));
	}

	@Test
	public void storedKeyGoesStraightToToday() {
		// With a key already stored, building the activity alone starts DayActivity, so no network
		// wait is needed.
		prefs().edit().putString("api_key", "k3y-jane-001").commit();
		MembersActivity a = Robolectric.buildActivity(MembersActivity.class).setup().get();
		Intent day = shadowOf(a).getNextStartedActivity();
		assertEquals(DayActivity.class.getName(), day.getComponent().getClassName());
		assertEquals("current", day.getStringExtra("DAY_STATUS"));
	}

	@Test
	public void failedRequestSaysSoAndStopsSpinner() throws Exception {
		// The server can't be reached (its host on an address where nothing listens), as when the
		// network fails after the connection check.
		Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
		byte[] all = Files.readAllBytes(hosts);
		// The replace only takes effect if the file has exactly this tab-separated line; otherwise
		// the file is written back unchanged.
		Files.write(hosts, new String(all, StandardCharsets.UTF_8).replace("127.0.0.1\twww.member-portal", "127.0.0.2\twww.member-portal").getBytes(StandardCharsets.UTF_8));
		try {
			MembersActivity a = login("jane", "secret1");
			TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("Login failed. Please check your connection and try again.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// The progress indicator must be hidden again after the failure.
			assertEquals(View.INVISIBLE, a.findViewById(R.id.progressBar1).getVisibility());
		} finally {
			// Writes back the original bytes so later tests resolve the host to the running
			// server.
			Files.write(hosts, all);
		}
	}

	@Test
	public void noConnectionSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null NetworkInfo for both types means no network, so the dialog is up right after the
		// click without any waiting.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		login("jane", "secret1");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Connection is not Available", shadowOf(d).getMessage().toString());
	}
}
