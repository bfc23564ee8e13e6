/*
 * Checks the three list screens opened from the home screen: each list's row count, first and last
 * titles, and what tapping one row launches. list() checks a list and returns it, row() builds one
 * row through the adapter to read its title, and tapRow() clicks a position and returns the intent
 * the activity started. The video test checks the started intent's extras directly rather than
 * opening the next screen.
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static us.sellalix.android.onehundredday.HomeScreensTest.*;

/** The idea, audio and video lists: every title in order, and a tap opens that row's item. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Asserts the count before reading rows, because the last row is read at count - 1; a count of
	 * 0 would ask the adapter for position -1.
	 */
	static ListView list(Activity a, int id, int count, String first, String last) {
		ListView lv = a.findViewById(id);
		assertEquals(count, lv.getAdapter().getCount());
		assertEquals(first, row(lv, 0));
		assertEquals(last, row(lv, count - 1));
		return lv;
	}

	static String row(ListView lv, int p) {
		// Passing a null convertView makes the adapter build a fresh row, so the title is read
		// without the ListView having laid out any rows.
		return ((TextView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.row_title)).getText().toString();
	}

	static Intent tapRow(Activity a, ListView lv, int p) {
		// The view is null and the id equals the position, so the item listener receives position
		// p as both arguments.
		lv.performItemClick(null, p, p);
		// getNextStartedActivity removes the intent it returns, so each tap's intent is read once
		// and a second call sees only later starts.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void ideasOpenTheirGuide() {
		IdeaActivity a = fromMain(IdeaActivity.class, "Ideas");
		ListView lv = list(a, R.id.ai_idea_lv, 37, "Unleash Your Greatness", "Subtle Differences");
		// Positions are zero-based, so 23 is the 24th idea in the list.
		URLWebviewActivity u = open(URLWebviewActivity.class, tapRow(a, lv, 23));
		assertEquals("Freedom Isn't Free", title(u));
		assertEquals("http://docs.google.com/gview?embedded=true&url=http://www.goalsite.example/ProgramGuide/freedom_is_not_free.pdf",
				web(u, R.id.page_webView).getLastLoadedUrl());
	}

	@Test
	public void audiosOpenTheirAudio() {
		AudioActivity a = fromMain(AudioActivity.class, "Audios");
		ListView lv = list(a, R.id.aa_audio_lv, 13, "Success With Integrity", "Black Belt Leadership Secrets");
		AudioWebviewUrlActivity p = open(AudioWebviewUrlActivity.class, tapRow(a, lv, 4));
		assertEquals("Write It Down", title(p));
		assertEquals("http://audio.example/goalsettingtips/5-GoalSensei-3-Think-on-Pape.mp3",
				shadowOf((VideoView) p.findViewById(R.id.da_audioDay)).getVideoURIString());
	}

	/** VideoActivity swaps its click listener on the first tap; later taps must still open their row. */
	@Test
	public void videosOpenTheirVideoOnEveryTap() {
		VideoActivity a = fromMain(VideoActivity.class, "Videos");
		ListView lv = list(a, R.id.av_vedio_lv, 10, "Live Out Loud", "Finish Strong");
		// Each entry holds the tapped position as text, the expected "videostring" extra, and the
		// video id placed into the embed URL.
		String[][] taps = { { "3", "The Rule Of One", "AmeixKAfGi4" }, { "7", "Dear John", "PQtOahiOyPI" } };
		for (String[] t : taps) {
			Intent i = tapRow(a, lv, Integer.parseInt(t[0]));
			assertEquals(Videoweburl.class.getName(), i.getComponent().getClassName());
			assertEquals(t[1], i.getStringExtra("videostring"));
			assertEquals("https://www.youtube.com/embed/" + t[2] + "?autoplay=1", i.getStringExtra("URL"));
		}
	}
}
