/*
 * Plays one audio item from a URL in a VideoView. onCreate sets the title from the "audiostring"
 * extra and shows a progress bar. onResume reads the "URL" extra and attaches a media controller
 * whose hide() does nothing. When the stream is prepared, the bar is hidden, playback starts and
 * the controls are shown. The Up button finishes the screen and also ends the process.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class AudioWebviewUrlActivity extends Activity {
	private WebView webView;
	private static ProgressDialog progressDialog;
	private MediaPlayer mediaPlayer;
	private VideoView videoHolder;
	MediaController media;
	ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActionBar action = getActionBar();
		// Shows the Up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
		action.setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		String URL = intent.getStringExtra("URL");

		String audioString = intent.getStringExtra("audiostring");
		setContentView(R.layout.day_audio);
		bar = (ProgressBar) findViewById(R.id.progress_bar);
		bar.setVisibility(ProgressBar.VISIBLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		action.setTitle(audioString);
		mediaPlayer = new MediaPlayer();
		media = new MediaController(this);

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("Test", "click action");
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			// System.exit(0) ends the whole app process, not just this screen.
			System.exit(0);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected void onResume() {
		super.onResume();

		// permitAll turns off StrictMode's checks for the main thread, so disk or network work
		// started from it is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
		// Runs on every resume, and setVideoURI below prepares the stream again from the start, so
		// coming back to the screen restarts playback.
		String url = getIntent().getExtras().getString("URL");
		Log.e("Video", url);
		videoHolder = (VideoView) findViewById(R.id.da_audioDay);

		// Controller that never hides, so the playback controls stay visible
		MediaController media = new MediaController(this) {
			public void hide() {

			}
		};

		videoHolder
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						bar.setVisibility(ProgressBar.INVISIBLE);
						videoHolder.start();
						// The very large timeout, together with the empty hide(), keeps the
						// controls on screen for the whole playback.
						media.show(900000000);

					}
				});
		// The prepared listener is registered before the URI is set, so it fires for this load.
		videoHolder.setVideoURI(Uri.parse(url));
		videoHolder.setMediaController(media);
		videoHolder.requestFocus();

	}

	@Override
	protected void onDestroy() {
		// Releases the MediaPlayer created in onCreate; the VideoView handles its own player.
		mediaPlayer.release();
		super.onDestroy();
	}
}
