/*
 * Plays a day's audio through a VideoView whose media controller stays on screen, and shows a
 * poster sized to the screen width. onCreate sizes the poster view. onResume reads audio_url and
 * poster_url from the intent, builds the image address from the last seven characters of
 * poster_url, loads the bitmap on a worker thread and starts playback once the player is prepared.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DayAudioActivity extends Activity{
	private VideoView videoHolder;
	private static ProgressDialog progressDialog;
	private ProgressBar bar;
	String poster_url;
	ImageView posterImg;
	
	/**
	 * The action-bar up arrow, enabled in onCreate, closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	    case android.R.id.home:
	   finish();
	   return true;
	
	    default: 
	   return super.onOptionsItemSelected(item);
	  }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_audio);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("Audio");
		posterImg=(ImageView)findViewById(R.id.da_poster_image);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Integer division runs first: a width of 1080 gives 1080/4 = 270, times 3 = 810, a 4:3
		// box. A width of 1081 also gives 810.
		int vh=width/4*3;
		// Copies the current params into RelativeLayout params so the centring rule can be added.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( posterImg.getLayoutParams());
		params.height = vh;
		params.width = width;
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);		
		posterImg.setLayoutParams(params);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Permits all StrictMode-checked operations on the main thread, which runs onResume.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		String media_url = getIntent().getExtras().getString("audio_url");
		Log.e("Video", media_url);
		String poster_url  = getIntent().getExtras().getString("poster_url");
		
		// keep only the last seven characters of the poster url
		int max_poster_img_length=poster_url.length();
		int min_len=max_poster_img_length-7;
		String url_image=poster_url.substring(min_len,max_poster_img_length);
		Log.e("Image url", url_image);
		
		videoHolder = (VideoView) findViewById(R.id.da_audioDay);
		
		 bar = (ProgressBar) findViewById(R.id.progress_bar);
		 
		// Load the poster image off the main thread, then show it on it
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					String finalimgurl = "http://media.example/dailymedia/day"+url_image;
					Log.e("Final image url", finalimgurl);
					InputStream poster = (InputStream)new URL(finalimgurl).getContent();
					bitmap = BitmapFactory.decodeStream(poster);
					poster.close();
				
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				final Bitmap posterBitmap = bitmap;
				runOnUiThread(new Runnable() {
					public void run() {
						posterImg.setImageBitmap(posterBitmap);
					}
				});
			}
		}).start();
		 
		 
		MediaController media = new MediaController(this){
			@Override
			public void hide(){
				// keep the controller always visible
			}
		};
		
		// The progress bar stays visible until the stream is prepared; then playback starts and
		// the controller is shown.
		videoHolder.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				try{
					bar.setVisibility(View.INVISIBLE);
				videoHolder.start();
				media.show(900000000);
				}catch(Exception e){
					// playback start errors are ignored
				}
			}
		});

		// The prepared listener is registered before the URI is set, so it is in place before
		// preparation begins.
		videoHolder.setVideoURI(Uri.parse(media_url));
		videoHolder.setMediaController(media);
		videoHolder.requestFocus();

	}

}
