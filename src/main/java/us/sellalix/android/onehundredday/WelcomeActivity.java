/*
 * Home screen whose buttons, wired through View-taking onClick handlers, open the other screens of
 * the app or share it. Most launching handlers first show the progress bar, and onResume hides it
 * again, so the bar covers the gap until the next screen appears and is cleared on return.
 * onCreate highlights the home tab, titles the action bar from the "home_header_key" extra and
 * initializes the Effects singleton, which must happen before any handler calls playSound. The two
 * handlers that open Videoweburl pass it "URL" and "videostring" extras. Failures while starting
 * some screens are reported through dialogMsg.
 */
package us.sellalix.android.onehundredday;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

@SuppressLint("Registered")
public class WelcomeActivity extends Activity {

	/**
	 * Made visible by most navigation handlers and hidden in onResume and by the error dialog's OK
	 * button.
	 */
	ProgressBar bar;
	ImageView home_welcome_IV;
	TextView home_welcome_TV;

	ActionBar actionBar;

	String homeheader;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.e("Test", "click action");
		// The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
		// activity.
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();

			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	public void homeOnclickWelcome(View v) {
		Intent i = new Intent(this, MainActivity.class);
		// Unlike VideoActivity's home handler, this one sends no header extra.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void ideaOnclickWelcome(View view) {
		try {

			Intent ideaIntent = new Intent(this, IdeaActivity.class);
			ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");

			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	public void aboutOnclick(View view) {
		// Shown before the next screen starts; onResume hides it when this screen comes back to
		// the front.
		bar.setVisibility(View.VISIBLE);

		Intent aboutIntent = new Intent(this, ToptenActivity.class);
		aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(aboutIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		home_welcome_IV = (ImageView) findViewById(R.id.home_welcome_iv);
		home_welcome_TV = (TextView) findViewById(R.id.home_welcome_tv);
		home_welcome_IV.setImageResource(R.drawable.ic_home_active);
		home_welcome_TV.setTextColor(Color.parseColor("#3E7AFF"));
		bar = (ProgressBar) findViewById(R.id.progressBar1);

		ActionBar actionBar = getActionBar();
		// Enables the up arrow that onOptionsItemSelected handles as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		homeheader = intent.getStringExtra("home_header_key");

		actionBar.setTitle(homeheader);

		// initialize sound effects
		Effects.getInstance().init(this);
	}

	public void onWelcomeButtonClickedWelcome(View v) {
		bar.setVisibility(View.VISIBLE);

		// pop open the welcome video activity
		Intent welcomeVideoIntent = new Intent(this, Videoweburl.class);
		welcomeVideoIntent.putExtra("videostring", "Welcome Video");
		welcomeVideoIntent.putExtra("URL", "http://media.example/dailymedia/welcome.mp4");
		welcomeVideoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(welcomeVideoIntent);
		// Sound 1 plays after startActivity returns; Effects must already have been initialized in
		// onCreate.
		Effects.getInstance().playSound(1);
	}

	public void ideaOnclick(View view) {
		try {
			// Unlike ideaOnclickWelcome, this variant shows the progress bar first; if the launch
			// throws, the dialog's OK button hides it again.
			bar.setVisibility(View.VISIBLE);

			// pop open the idea activity
			Intent ideaIntent = new Intent(this, IdeaActivity.class);
			ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");
			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	public void dialogMsg(String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(WelcomeActivity.this).create();

		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the progress bar left visible by the handler whose launch failed.
				bar.setVisibility(View.INVISIBLE);
			}
		});

		alertDialog.show();

	}

	public void shareOnclick(View v) {

		// Any exception while building or starting the chooser is dropped silently, so the tap
		// does nothing.
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent
			  .putExtra(
			    Intent.EXTRA_TEXT,
			    "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
		} catch (Exception e) {

		}
	}

	public void audioOnclickWelcome(View view) {
		try {

			bar.setVisibility(View.VISIBLE);

			Intent audioIntent = new Intent(this, AudioActivity.class);
			audioIntent.putExtra("audio_header_key", "Goal Setting Audios");

			audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(audioIntent);

			// finish() removes the welcome screen, so backing out of the audio screen does not
			// return here.
			finish();
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	public void videoOnclickWelcome(View view) {
		bar.setVisibility(View.VISIBLE);
		Intent videoIntent = new Intent(this, VideoActivity.class);
		// This extra becomes the VideoActivity action bar title.
		videoIntent.putExtra("video_header_key", "Goal Setting Videos");

		videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(videoIntent);
		// Closing this screen after the launch keeps it out of the back stack behind the video
		// list.
		finish();
	}

	public void onGaryButtonClicked(View v) {

		bar.setVisibility(View.VISIBLE);

		Intent garyIntent = new Intent(this, GaryActivity.class);
		garyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(garyIntent);
		// Same sound as the other feature buttons, played after the launch call.
		Effects.getInstance().playSound(1);

	}

	public void onProgramDetailsButtonClicked(View v) {
		bar.setVisibility(View.VISIBLE);

		Intent programDetailsIntent = new Intent(this, DetailprogActivity.class);
		programDetailsIntent.putExtra("program_details_key", "Program Details");
		programDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(programDetailsIntent);
		Effects.getInstance().playSound(1);

	}

	/**
	 * Sends the first entry of VideoActivity's list, without the autoplay suffix, under the "URL"
	 * key.
	 */
	public void freeOnclick(View v) {
		bar.setVisibility(View.VISIBLE);
		// Reuses the same player screen the video list opens, so the extra keys must match what
		// Videoweburl reads.
		Intent sampleLessonIntent = new Intent(this, Videoweburl.class);
		sampleLessonIntent.putExtra("videostring", "Sample Lesson");
		sampleLessonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		sampleLessonIntent.putExtra("URL", "https://www.youtube.com/embed/-8SUGPrfYV8");

		startActivity(sampleLessonIntent);
		Effects.getInstance().playSound(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time this screen returns to the front and clears the bar that a launch handler
		// left visible.
		bar.setVisibility(View.INVISIBLE);
		// Acts only when the actionBar field has been set; onCreate's own setTitle covers the
		// first display.
		if (actionBar != null) {
			actionBar.setTitle(homeheader);
		}
	}

	public void shareOnclick1(View v) {
		// Builds the same share intent as shareOnclick and ignores failures the same way.
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent
			  .putExtra(
			    Intent.EXTRA_TEXT,
			    "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
		} catch (Exception e) {

		}
	}

}
