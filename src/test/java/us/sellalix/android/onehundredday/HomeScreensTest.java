/*
 * Robolectric tests that start at MainActivity, tap buttons by their visible text, and check the
 * screens each tap opens. These are the video pages, the web page screens, and the top ten pager
 * with its contact links. open asserts the intent's target before building the activity, so a
 * wrong destination fails there.
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home and welcome screens and the web pages, video player and top ten they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	/**
	 * Clicks each view whose text equals text exactly, or its parent if the view is not clickable.
	 * It returns the next started activity, which is null when none was started.
	 */
	static Intent tap(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(text))
				(v.isClickable() ? v : (View) v.getParent()).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static <T extends Activity> T fromMain(Class<T> c, String button) {
		// Builds a fresh MainActivity on each call, so a tap never depends on an earlier screen's
		// state.
		return open(c, tap(Robolectric.buildActivity(MainActivity.class).setup().get(), button));
	}

	static ShadowWebView web(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id));
	}

	static String title(Activity a) {
		// String.valueOf turns a missing title into "null" instead of throwing.
		return String.valueOf(a.getActionBar().getTitle());
	}

	@Test
	public void welcomeOpensVideosGaryAndDetails() {
		WelcomeActivity w = fromMain(WelcomeActivity.class, "Home");
		String[][] videos = { { "Welcome Video", "http://media.example/dailymedia/welcome.mp4" },
				{ "Sample Lesson", "https://www.youtube.com/embed/-8SUGPrfYV8" } };
		for (String[] v : videos) {
			Videoweburl p = open(Videoweburl.class, tap(w, v[0]));
			assertEquals(v[0], ((TextView) p.findViewById(R.id.amslo_heading_tv)).getText().toString());
			assertEquals(v[1], web(p, R.id.avurl_webView).getLastLoadedUrl());
		}
		GaryActivity g = open(GaryActivity.class, tap(w, "Gary"));
		assertEquals("Gary", title(g));
		assertEquals("http://www.goalapp.example/Apps/gary.html", web(g, R.id.page_webView).getLastLoadedUrl());
		shadowOf(g).clickMenuItem(android.R.id.home);
		assertTrue(g.isFinishing());
		DetailprogActivity d = open(DetailprogActivity.class, tap(w, "Program Details"));
		assertEquals("Program Details", title(d));
		checkPage(d, R.id.auu_webView, "http://www.goalapp.example/Apps/sffs-overview.html");
	}

	@Test
	public void giftLoadsItsPage() {
		checkPage(fromMain(GiftActivity.class, "Gift"), R.id.ag_webview, "http://goalsite.example/Apps/submit.html");
	}

	/** Hidden until loaded; back walks the web history, then finishes. */
	static void checkPage(Activity a, int id, String url) {
		WebView v = a.findViewById(id);
		View bar = a.findViewById(R.id.progress_bar);
		ShadowWebView s = shadowOf(v);
		assertEquals(url, s.getLastLoadedUrl());
		assertEquals(View.INVISIBLE, v.getVisibility());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Invokes the activity's own WebView client directly, since no real page load completes
		// under Robolectric.
		s.getWebViewClient().onPageFinished(v, url);
		assertEquals(View.VISIBLE, v.getVisibility());
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// With history available, back must call goBack once and leave the activity open.
		s.setCanGoBack(true);
		a.onBackPressed();
		assertEquals(1, s.getGoBackInvocations());
		assertFalse(a.isFinishing());
		// Without history, back must not call goBack again, so the count stays 1, and must finish
		// the activity.
		s.setCanGoBack(false);
		a.onBackPressed();
		assertEquals(1, s.getGoBackInvocations());
		assertTrue(a.isFinishing());
	}

	@Test
	public void topTenShowsFourPagesEndingWithContactLinks() {
		ToptenActivity t = fromMain(ToptenActivity.class, "Top Ten");
		assertEquals("Top Ten Actions", title(t));
		ViewPager pager = t.findViewById(R.id.topten_pager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		// Idling the main looper lets the pager create the last page's fragment before its text
		// views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		String[] links = { "mailto:info@member-portal.example", "http://www.member-portal.example", "tel:5550100199" };
		int[] ids = { R.id.textView5, R.id.textView6, R.id.textView7 };
		for (int i = 0; i < 3; i++) {
			Spanned text = (Spanned) ((TextView) t.findViewById(ids[i])).getText();
			// Each text view's first URLSpan must match, in the order email, website, phone.
			assertEquals(links[i], text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
		}
	}
}
