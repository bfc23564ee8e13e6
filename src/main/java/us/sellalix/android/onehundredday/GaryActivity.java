/*
 * Shows a fixed web page in a WebView with JavaScript enabled, under an action bar whose up button
 * finishes the activity. The WebView starts invisible and a progress bar shows until the client's
 * onPageFinished swaps them.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the Gary page of the programme's site; the page stays hidden until it has loaded.
 */
public class GaryActivity extends Activity {
	private WebView webView;
	ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);

		ActionBar action = getActionBar();
		action.setTitle("Gary");
		action.setDisplayHomeAsUpEnabled(true);

		bar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.page_webView);
		// Kept invisible until onPageFinished so a partly drawn page is not shown; the progress
		// bar covers the gap.
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				webView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.INVISIBLE);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://www.goalapp.example/Apps/gary.html");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow just closes this screen; other menu items go to the default handling.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
