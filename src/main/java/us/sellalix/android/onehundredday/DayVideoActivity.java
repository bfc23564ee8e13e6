/*
 * Plays one video in a VideoView with standard media controls and sizes the player 4:3 to the
 * screen width. The video's address comes from the "media_url" intent extra. onCreate sizes the
 * player and calls startVideoPlayer, which sets the source and starts playback once the player
 * reports it is prepared. The full-screen button only flips the requested orientation. The
 * resulting configuration change is where onConfigurationChanged resizes the player: it saves the
 * portrait layout on the way to landscape and puts it back on the way to portrait. The logo area
 * and the action bar home item both close the screen.
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class DayVideoActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	private VideoView videoviewProgram;
	private ProgressBar bar;
	MediaController mMedia;
	private ImageView fullScreenBTN;
	/**
	 * Layout of the player, saved on the switch to landscape and restored on the switch back to
	 * portrait; it holds nothing until the first change to landscape.
	 */
	private RelativeLayout.LayoutParams paramsNotFullscreen;
	String url;
	String videoURL;
	RelativeLayout relayHeader,logorelay;
	private WebChromeClient.CustomViewCallback customViewCallback;

	private static ProgressDialog progressDialog;	
	private Videoweburl.myWebChromeClient mWebChromeClient;		
	private Videoweburl.myWebViewClient mWebViewClient;				


	private FrameLayout customViewContainer;		
	private View mCustomView;					
	private WebView webView;						

	ImageView arrowImg;
	TextView headerText;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The action bar's home item closes this screen and reports the event as handled; other
		// items get the default handling.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.day_video);
		videoviewProgram=(VideoView) findViewById(R.id.videoDay);
		relayHeader=(RelativeLayout) findViewById(R.id.amslo_heading_relay);
		headerText=(TextView) findViewById(R.id.amslo_heading_tv);
		arrowImg=(ImageView) findViewById(R.id.amslo_home_imv);
		logorelay=(RelativeLayout) findViewById(R.id.relative_logo);
		bar=(ProgressBar) findViewById(R.id.progress_bar);
		videoviewProgram.setOnCompletionListener(this);
		mMedia=new MediaController(this);
		fullScreenBTN=(ImageView) findViewById(R.id.dv_full_screen_btn);


		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		int playerWidth = width;
		// Height is three quarters of the width, with the division done first, so a 1080-pixel
		// width gives 270*3 = 810 and a 1082-pixel width also gives 810.
		int playerHeight = (width/4)*3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoviewProgram.getLayoutParams());
		params.height = playerHeight;
		params.width = playerWidth;
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		videoviewProgram.setLayoutParams(params);
		// getExtras() is used directly, so this screen must be started with an extras bundle.
		url=getIntent().getExtras().getString("media_url");
		startVideoPlayer();
		fullScreenBTN.setOnClickListener(this);

		logorelay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}
	private void startVideoPlayer() {
		try {
			// Only a non-null address longer than two characters is given to the player; otherwise
			// no source is set, nothing prepares, and the progress bar is not hidden.
			if ((url != null)&&(url.length()>2))

			{

				Uri video=Uri.parse(url);
				Log.e("Video url", video.toString());
				videoviewProgram.setMediaController(mMedia);
				videoviewProgram.setVideoURI(video);
			}
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		videoviewProgram.requestFocus();
		// Playback starts on its own: once the stream is prepared the spinner is hidden and the
		// video begins.
		videoviewProgram.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			public void onPrepared(MediaPlayer mp) {
				bar.setVisibility(View.INVISIBLE);
				videoviewProgram.start();
			}

		});
	}

	private void backHome() {
		Intent intent=new Intent(this,DaysActivity.class);
		intent.putExtra("DAY_STATUS", "other");
		intent.putExtra("DAY_ID", this.getIntent().getExtras().getInt("DAY_ID"));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		startActivity(intent);
	}

	public void onCompletion(MediaPlayer mp) {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dv_full_screen_btn:

			// Before the first tap the requested orientation is not landscape, so the first tap
			// asks for landscape and later taps alternate between the two.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				relayHeader.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// store to global var paramsNotFullscreen
			paramsNotFullscreen = (RelativeLayout.LayoutParams) videoviewProgram.getLayoutParams();

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;

			// Width is four thirds of the screen height, dividing first, so a 1080-pixel height
			// gives 360*4 = 1440 pixels, and the player stays centred.
			int playerWidth = (height/3)*4;
			int playerHeight = height;
			// This is a new params object, so the saved paramsNotFullscreen keeps its portrait
			// size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoviewProgram.getLayoutParams());
			params.height = playerHeight;
			params.width = playerWidth;
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			videoviewProgram.setLayoutParams(params);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			// Puts back the layout saved on the last change to landscape.
			videoviewProgram.setLayoutParams(paramsNotFullscreen);

		}

	}
}
