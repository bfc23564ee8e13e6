/*
 * Displays a document through a hosted document viewer. The "URL" extra is appended as it is to
 * the viewer address and loaded into a JavaScript-enabled WebView, and the screen is titled with
 * the "ideastring" extra.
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
 * Shows a guide's PDF, from the "URL" extra, through the document viewer, titled with the
 * "ideastring" extra.
 */
public class URLWebviewActivity extends Activity {
	private WebView webView;
	ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);

		ActionBar action = getActionBar();
		action.setTitle(getIntent().getStringExtra("ideastring"));
		action.setDisplayHomeAsUpEnabled(true);

		bar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.page_webView);
		// The WebView stays visible while loading; onPageFinished only hides the progress bar.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				bar.setVisibility(View.INVISIBLE);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		String googleDocsUrl = "http://docs.google.com/gview?embedded=true&url=";
		// A missing "URL" extra makes the address end in the text "null", since string
		// concatenation turns null into "null".
		webView.loadUrl(googleDocsUrl + getIntent().getStringExtra("URL"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up finishes this screen and returns to the one that opened it.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
