/*
 * Robolectric tests of LoadingImageActivity as the package's launch target. Its pager of splash
 * images advances on a timer, and its button opens MainActivity and finishes. Time is moved
 * forward by idling the main looper for set durations instead of waiting.
 */
package us.sellalix.android.onehundredday;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash pager and its Get Started button. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashPagesAdvanceAndGetStartedOpensHome() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingImageActivity.class.getName(), launch.getComponent().getClassName());
		LoadingImageActivity a = Robolectric.buildActivity(LoadingImageActivity.class, launch).setup().get();
		ViewPager pager = a.findViewById(R.id.pager);
		assertEquals(11, pager.getAdapter().getCount());
		int[] pages = new int[3];
		for (int i = 0; i < 3; i++) {
			// Samples the page at 1 s, 5 s and 9 s after setup; the expected 0, 1, 2 means one
			// step in each 4 s window.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 1000 : 4000));
			pages[i] = pager.getCurrentItem();
		}
		assertArrayEquals(new int[] {0, 1, 2}, pages);
		a.findViewById(R.id.asidp_get_started_btn).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void leavingSplashStopsThePager() {
		LoadingImageActivity a = Robolectric.buildActivity(LoadingImageActivity.class).setup().pause().stop().get();
		assertTrue(a.isFinishing());
		// After pause and stop, 9 s of idling, enough for two steps in the other test, must leave
		// the pager on page 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
	}
}
