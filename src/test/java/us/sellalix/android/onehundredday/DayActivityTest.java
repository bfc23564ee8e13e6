/*
 * Robolectric tests that drive DayActivity against the shared server awaited through TestSupport,
 * with preferences written via MembersActivityTest.prefs. Most tests go through today, which
 * stores a key and name, launches the members screen and follows the intent it starts into
 * DayActivity. They then wait for the background fetch. The last two tests call DatabaseAdapter
 * directly to check how insertDaysData replaces stored days.
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import us.sellalix.android.businessobject.DayNumber;
import us.sellalix.android.database.DatabaseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's lesson screen, its logout, refresh and media screens, and the days table it fills. */
@RunWith(RobolectricTestRunner.class)
public class DayActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test in the class; every test here depends on the server being up.
		TestSupport.awaitServer();
	}

	/**
	 * Goes through MembersActivity so DayActivity receives exactly the intent and extras the login
	 * screen starts it with.
	 */
	static DayActivity today(String key, String name) throws Exception {
		MembersActivityTest.prefs().edit().putString("api_key", key).putString("name", name).commit();
		Activity login = Robolectric.buildActivity(MembersActivity.class).setup().get();
		return loaded(Robolectric.buildActivity(DayActivity.class, shadowOf(login).getNextStartedActivity()).setup().get());
	}

	/** The day is fetched on another thread; waits until its views are filled. */
	static DayActivity loaded(DayActivity a) throws Exception {
		// Waits for textRemaining to become non-empty, which the tests take as the sign that the
		// fetched day has been applied.
		TestSupport.waitUntil(() -> !text(a, R.id.textRemaining).isEmpty());
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Finds the first view whose text contains label, then climbs parents until one is clickable,
	 * since a label may sit inside a clickable container. It throws when nothing matches.
	 */
	static void click(View root, String label) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/**
	 * True only when a bitmap is set, so the placeholder drawable does not count; the sampled
	 * pixel must also equal the expected colour.
	 */
	static boolean poster(View v) {
		Drawable d = ((ImageView) v).getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(50, 50) == 0xff3e7aff;
	}

	/**
	 * Clicks the labelled control, asserts that the next started activity targets screen, and
	 * returns that intent so the caller can launch it.
	 */
	static Intent started(Activity a, String label, Class<?> screen) {
		click(a.getWindow().getDecorView(), label);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void showsTodaysLesson() throws Exception {
		DayActivity a = today("k3y-jane-001", "Jane");
		assertEquals("Today is day 5", text(a, R.id.textToday));
		assertEquals("Remaining: 95 days", text(a, R.id.textRemaining));
		assertEquals("Build Your Team", text(a, R.id.textTitle));
		assertTrue(text(a, R.id.textSummary).startsWith("Day 5 of the challenge: build your team."));
		assertTrue(poster(a.findViewById(R.id.imagePoster)));
		assertEquals("Welcome:Jane", a.getActionBar().getTitle().toString());
	}

	@Test
	public void dayIsFetchedOffTheMainThread() throws Exception {
		MembersActivityTest.prefs().edit().putString("api_key", "k3y-jane-001").commit();
		// Only created, not started or resumed, so the views can be checked before the background
		// fetch fills them.
		DayActivity a = Robolectric.buildActivity(DayActivity.class, new Intent().putExtra("DAY_STATUS", "current")).create().get();
		assertEquals("", text(a, R.id.textTitle));
		loaded(a);
		assertEquals("Build Your Team", text(a, R.id.textTitle));
	}

	@Test
	public void wifiOnlyDeviceWithoutWifiOpensAndSaysSo() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No mobile network plus a disconnected wifi network makes the device look wifi-only with
		// wifi down; the screen must still open and show the toast.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		today("k3y-jane-001", "Jane");
		assertEquals("No Network Available and wifi is turn on", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutForgetsKey() throws Exception {
		DayActivity a = today("k3y-jane-001", "Jane");
		click(a.getWindow().getDecorView(), "Logout");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
		// Logging out overwrites the stored key with "none" rather than removing it.
		assertEquals("none", MembersActivityTest.prefs().getString("api_key", null));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshStoresPreviousDays() throws Exception {
		DayActivity a = today("k3y-jane-001", "Jane");
		click(a.getWindow().getDecorView(), "Refresh");
		// Refresh stores earlier days in the background, so the test polls the database until day
		// 3 appears.
		TestSupport.waitUntil(() -> new DatabaseAdapter(a).open().getDaysContent("3") != null);
		assertEquals("Make a \"Why\" List", new DatabaseAdapter(a).open().getDaysContent("3").getTitle());
	}

	@Test
	public void refreshWithSpaceInPassword() throws Exception {
		MembersActivityTest.prefs().edit().putString("api_key", "k3y-jane-001").commit();
		// Started directly with credentials as extras; a password containing a space must still
		// let the refresh store day 3.
		DayActivity a = loaded(Robolectric.buildActivity(DayActivity.class, new Intent().putExtra("DAY_STATUS", "current")
				.putExtra("Username", "jane").putExtra("Password", "my secret").putExtra("App_Key", "k3y-jane-001")).setup().get());
		click(a.getWindow().getDecorView(), "Refresh");
		TestSupport.waitUntil(() -> new DatabaseAdapter(a).open().getDaysContent("3") != null);
	}

	@Test
	public void dayPast100HasNoneRemaining() throws Exception {
		DayActivity a = today("k3y-max-003", "Max");
		// A user past day 100 gets an empty "Today is" text and a remaining count of 0.
		assertEquals("", text(a, R.id.textToday));
		assertEquals("Remaining: 0 days", text(a, R.id.textRemaining));
	}

	@Test
	public void videoAndAudioPlayTheDaysMedia() throws Exception {
		DayActivity a = today("k3y-jane-001", "Jane");
		Activity video = Robolectric.buildActivity(DayVideoActivity.class, started(a, "Video", DayVideoActivity.class)).setup().get();
		assertEquals("http://media.example/dailymedia/day005.mp4",
				shadowOf((VideoView) video.findViewById(R.id.videoDay)).getVideoURIString());
		// Uses create, start and resume rather than setup, and the poster check that follows sees
		// the screen right after resuming.
		Activity audio = Robolectric.buildActivity(DayAudioActivity.class, started(a, "Audio", DayAudioActivity.class)).create().start().resume().get();
		assertEquals("http://media.example/dailymedia/day005.mp3",
				shadowOf((VideoView) audio.findViewById(R.id.da_audioDay)).getVideoURIString());
		// The poster is fetched off the main thread, so resuming does not wait for it.
		assertFalse(poster(audio.findViewById(R.id.da_poster_image)));
		TestSupport.waitUntil(() -> poster(audio.findViewById(R.id.da_poster_image)));
	}

	@Test
	public void insertReplacesAllDays() {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		db.open().insertDaysData(Arrays.asList(day("1"), day("2")));
		// A second insert holding only day 7 must leave day 1 gone, so each insert replaces the
		// whole table.
		db.open().insertDaysData(Arrays.asList(day("7")));
		assertNull(db.open().getDaysContent("1"));
		assertEquals("t7", db.getDaysContent("7").getTitle());
	}

	@Test
	public void missingFieldIsNotTakenFromThePreviousDay() {
		DayNumber first = day("1");
		first.setAudio_url("http://media.example/dailymedia/day001.mp3");
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		db.open().insertDaysData(Arrays.asList(first, day("2")));
		// Day 2 was stored with no audio URL and must read back null, not day 1's value.
		assertNull(db.open().getDaysContent("2").getAudio_url());
	}

	/**
	 * Builds a minimal day with only the number and title set; for example, day("7") gets the
	 * title "t7".
	 */
	static DayNumber day(String n) {
		DayNumber d = new DayNumber();
		d.setDaynum(n);
		d.setTitle("t" + n);
		return d;
	}
}
