/*
 * Robolectric tests of DaysActivity, reached from DayActivity's Previous button for a given user
 * key. Rows are read by asking the list's adapter for each view. The tests check the newest-first
 * order and row text, wait for a poster, and follow a row tap back into DayActivity.
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Previous lessons list: rows newest first with posters, and a tap opens that day. */
@RunWith(RobolectricTestRunner.class)
public class DaysActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.awaitServer();
	}

	static ListView days(String key) throws Exception {
		Activity day = DayActivityTest.today(key, "");
		Intent i = DayActivityTest.started(day, "Previous", DaysActivity.class);
		ListView list = Robolectric.buildActivity(DaysActivity.class, i).setup().get().findViewById(R.id.list);
		// More than one child means rows from the fetched data are laid out before any test reads
		// them.
		TestSupport.waitUntil(() -> list.getChildCount() > 1);
		return list;
	}

	/**
	 * Builds the row afresh from the adapter instead of reading a laid-out child, so any position
	 * can be read.
	 */
	static String row(ListView list, int pos, int id) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listsEarlierDaysAndOpensOne() throws Exception {
		ListView list = days("k3y-jane-001");
		assertEquals(4, list.getCount());
		for (int p = 0; p < 4; p++) {
			// On day 5 the earlier days run 4, 3, 2, 1, so position p shows day 4 - p.
			assertEquals("Day: " + (4 - p), row(list, p, R.id.list_day));
		}
		assertEquals("Break It Into Steps", row(list, 0, R.id.list_title));
		assertEquals("Day 4 of the challenge: break it into steps. Take ten minutes today to work on it.",
				row(list, 0, R.id.list_summery));
		View row = list.getChildAt(1);
		TestSupport.waitUntil(() -> DayActivityTest.poster(row.findViewById(R.id.list_img)));
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals("other", open.getStringExtra("DAY_STATUS"));
		// Tapping position 1 must open day 3, passed as an int with DAY_STATUS "other".
		assertEquals(3, open.getIntExtra("DAY_ID", 0));
		Activity day = DayActivityTest.loaded(Robolectric.buildActivity(DayActivity.class, open).setup().get());
		assertEquals("Make a \"Why\" List", DayActivityTest.text(day, R.id.textTitle));
	}

	@Test
	public void twoDigitDaysStayWhole() throws Exception {
		ListView list = days("k3y-bob-002");
		// Days 11, 10 and 9 must keep both digits and stay in numeric order.
		assertEquals("Day: 11", row(list, 0, R.id.list_day));
		assertEquals("Day: 10", row(list, 1, R.id.list_day));
		assertEquals("Day: 9", row(list, 2, R.id.list_day));
	}
}
