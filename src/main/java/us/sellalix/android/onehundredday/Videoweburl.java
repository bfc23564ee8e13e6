/*
 * Plays one video in a WebView. onCreate reads the "URL" and "videostring" extras, sizes the view
 * to a 4:3 box across the screen width, enables JavaScript and loads the address under a header
 * showing the title. The WebViewClient hides the progress bar when a page finishes. The
 * WebChromeClient moves the page's fullscreen view into customViewContainer while hiding the
 * WebView, then reverses that. mCustomView marks fullscreen and is checked by back, onStop and the
 * chrome client; back leaves fullscreen first, then walks the WebView history, then falls to the
 * default handling.
 */
package us.sellalix.android.onehundredday;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class Videoweburl extends Activity {

	private WebView webView;
	ProgressBar bar;
	RelativeLayout relativeLayout, relayHeader, logorelay;
	ImageView arrowImg;
	TextView headerText;
	String videoURL;
	/**
	 * Receives the fullscreen view supplied by the chrome client and is emptied again when that
	 * view is hidden.
	 */
	private FrameLayout customViewContainer;
	private VideoView videoviewProgram;
	/**
	 * Non-null exactly while a fullscreen view is attached; inCustomView() and onKeyDown test it.
	 */
	private View mCustomView;
	private myWebChromeClient mWebChromeClient;
	private myWebViewClient mWebViewClient;
	/**
	 * Callback that arrived with the current fullscreen view; it must be told when that view is
	 * removed.
	 */
	private CustomViewCallback customViewCallback;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedioweburl);

		Intent intent = getIntent();
		videoURL = intent.getStringExtra("URL");
		String videoString = intent.getStringExtra("videostring");

		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
		webView = (WebView) findViewById(R.id.avurl_webView);
		bar = (ProgressBar) findViewById(R.id.progress_bar);
		// Shown until the first onPageFinished; nothing shows it again for later page loads.
		bar.setVisibility(View.VISIBLE);

		relayHeader = (RelativeLayout) findViewById(R.id.amslo_heading_relay);
		headerText = (TextView) findViewById(R.id.amslo_heading_tv);
		arrowImg = (ImageView) findViewById(R.id.amslo_home_imv);
		logorelay = (RelativeLayout) findViewById(R.id.relative_logo);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int heightPixels = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// 4:3 player filling the screen width
		int playerHeight = width / 4 * 3;

		// Integer division runs before the multiply, so width 1080 gives 1080/4=270, then 810, and
		// width 1082 also gives 810; the copied params keep the view's other layout attributes
		// while the size is overridden and the view is centred.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(webView.getLayoutParams());
		params.height = playerHeight;
		params.width = width;
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		webView.setLayoutParams(params);

		mWebViewClient = new myWebViewClient();
		webView.setWebViewClient(mWebViewClient);

		mWebChromeClient = new myWebChromeClient();
		webView.setWebChromeClient(mWebChromeClient);

		// Enabled so scripted player pages can run inside the view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSaveFormData(true);

		webView.loadUrl(videoURL);
		headerText.setText(videoString);
		// Tapping the logo area closes this screen and returns to whichever screen started it.
		logorelay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.e("Test", "click action");
		// The home (up) item closes the screen and reports the event as handled; every other item
		// goes to the default handling.
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();

			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	public boolean inCustomView() {
		return (mCustomView != null);
	}

	public void hideCustomView() {
		mWebChromeClient.onHideCustomView();
	}

	class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Defers to the default, which returns false, so links keep loading inside this
			// WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

			// INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
			bar.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}
	}

	class myWebChromeClient extends WebChromeClient {

		private Bitmap mDefaultVideoPoster;

		@SuppressLint("NewApi")
		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// The requested orientation is not used; both overloads share one path.
			onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one fullscreen view is allowed at a time; a second request is declined by
			// telling its callback at once that it is hidden.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}

			mCustomView = view;
			// The WebView is hidden while the container shows the fullscreen view in its place.
			webView.setVisibility(View.GONE);
			customViewContainer.setVisibility(View.VISIBLE);
			customViewContainer.addView(view);
			customViewCallback = callback;
		}

		@Override
		public View getVideoLoadingProgressView() {

			// Inflated on the first request and cached for later calls; no parent is given, so it
			// is not attached here.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(Videoweburl.this);
				mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
			}
			return mVideoProgressView;
		}

		private View mVideoProgressView;

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			// This guard makes repeated hides harmless, because after the first one mCustomView is
			// null and nothing runs.
			if (mCustomView != null) {
				webView.setVisibility(View.VISIBLE);
				customViewContainer.setVisibility(View.GONE);

				mCustomView.setVisibility(View.GONE);
				customViewContainer.removeView(mCustomView);
				// The stored callback is told before mCustomView is cleared, pairing it with the
				// view saved in onShowCustomView.
				customViewCallback.onCustomViewHidden();
				mCustomView = null;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Order matters: fullscreen is left before any history step, and the default back
			// handling runs only when neither applies.
			if (inCustomView()) {
				hideCustomView();
				return true;
			}

			if (mCustomView == null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		webView.onResume();
		// The header is hidden when this activity requested landscape; getRequestedOrientation
		// reports the request, not the current rotation.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			relayHeader.setVisibility(View.GONE);
		} else {
			relayHeader.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen while a fullscreen view is attached tears it down, so the WebView is
		// visible again on return.
		if (inCustomView()) {
			hideCustomView();
		}
	}
}
