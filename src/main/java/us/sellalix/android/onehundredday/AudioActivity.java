/*
 * Lists a fixed set of goal-setting audio titles and opens the tapped one for playback. onCreate
 * takes the action bar title from the AUDIO_HEADER_KEY extra and calls init, which pairs each
 * title with its URL into AudioalistItem objects. It then hands that list to an AudioAdapter for
 * the ListView. A tap sends the item's URL and title to AudioWebviewUrlActivity. The handlers that
 * take a View start another screen, passing that screen's header extra, and with CLEAR_TOP set
 * they finish this one; the share handler instead opens a chooser and stays.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import us.sellalix.android.adapter.AudioAdapter;
import us.sellalix.android.businessobject.AudioalistItem;
import us.sellalix.android.constant.CONSTANT;

public class AudioActivity extends Activity {

	ListView listView;
	/**
	 * The same list backs both the adapter and the click listener, so a list position i always
	 * maps to audiolistItem.get(i).
	 */
	ArrayList<AudioalistItem> audiolistItem;
	/**
	 * Parallel lists: the title at index i goes with the URL at index i. The loop in init walks
	 * audiodata's size, so a title added without a matching URL throws IndexOutOfBoundsException.
	 */
	ArrayList<String> audiodata, urldata;
	AudioalistItem alistItem;
	AudioAdapter adapter;
	TextView audio_share_TV, audio_audio_TV;
	ImageView audio_share_IV, audio_audio_IV;
	RelativeLayout audio_audio_RL;
	private String audioHeaderValue;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio);
		listView = (ListView) findViewById(R.id.aa_audio_lv);
		audio_audio_RL = (RelativeLayout) findViewById(R.id.audio_audio_lout);
		audio_audio_IV = (ImageView) findViewById(R.id.audio_audio_iv);
		audio_audio_TV = (TextView) findViewById(R.id.audio_audio_tv);
		// Highlights the audio tab in the bottom bar as the current screen.
		audio_audio_IV.setImageResource(R.drawable.ic_audio_active);
		audio_audio_TV.setTextColor(Color.parseColor("#3E7AFF"));
		// Null when started without this extra, which leaves the title empty.
		audioHeaderValue = getIntent().getStringExtra(
				CONSTANT.AUDIO_HEADER_KEY);

		ActionBar action = getActionBar();
		action.setTitle(audioHeaderValue);
		// init must run before the adapter is built, because it creates audiolistItem; built
		// earlier, the adapter would receive null.
		init();
		adapter = new AudioAdapter(this, audiolistItem);
		listView.setAdapter(adapter);

	}

	private void init() {
		audiodata = new ArrayList<String>();
		audiodata.add("Success With Integrity");
		audiodata.add("The Anatomy of a Goal");
		audiodata.add("The Power of Decisiveness");
		audiodata.add("Focus On Results");
		audiodata.add("Write It Down");
		audiodata.add("The Art Of Strategy");
		audiodata.add("Intellectual Bench Strength");
		audiodata.add("Failure And Progress");
		audiodata.add("The Leap Of Massive Action");
		audiodata.add("Keep Score");
		audiodata.add("The Power Of Rewards");
		audiodata.add("The Honor Of Commitment");
		audiodata.add("Black Belt Leadership Secrets");

		urldata = new ArrayList<String>();
		urldata.add("http://audio.example/goalsettingtips/1-GoalSensei-INTRO.mp3");
		urldata.add("http://audio.example/goalsettingtips/2-GoalSensei-Definition-of-a.mp3");
		urldata.add("http://audio.example/goalsettingtips/3-GoalSensei-1-Be-Decisive.mp3");
		urldata.add("http://audio.example/goalsettingtips/4-GoalSensei-2-Stay-Focused.mp3");
		urldata.add("http://audio.example/goalsettingtips/5-GoalSensei-3-Think-on-Pape.mp3");
		urldata.add("http://audio.example/goalsettingtips/6-GoalSensei-4-Develop-A-Pla.mp3");
		urldata.add("http://audio.example/goalsettingtips/7-GoalSensei-5-Build-A-Team.mp3");
		urldata.add("http://audio.example/goalsettingtips/8-GoalSensei-6-Welcome-Failu.mp3");
		urldata.add("http://audio.example/goalsettingtips/9-GoalSensei-7-Take-Massive.mp3");
		urldata.add("http://audio.example/goalsettingtips/10-GoalSensei-8-Measure-Progr.mp3");
		urldata.add("http://audio.example/goalsettingtips/11-GoalSensei-9-Rewards-And-Rec.mp3");
		urldata.add("http://audio.example/goalsettingtips/12-GoalSensei-10-Honor-Your-C.mp3");
		urldata.add("http://audio.example/goalsettingtips/13-Black-Belt.mp3");

		audiolistItem = new ArrayList<AudioalistItem>();
		for (int i = 0; i < audiodata.size(); i++) {
			alistItem = new AudioalistItem();
			alistItem.setAudiolistString(audiodata.get(i));
			alistItem.setUrl(urldata.get(i));
			audiolistItem.add(alistItem);
		}
		
		// The extras "URL" and "audiostring" must match the keys AudioWebviewUrlActivity reads in
		// onCreate and onResume.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String url = audiolistItem.get(position).getUrl();
				Intent intent = new Intent(AudioActivity.this,
						AudioWebviewUrlActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("audiostring",
						audiolistItem.get(position).getAudiolistString());

				startActivity(intent);

			}
		});
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward and
	 * the activities above it are removed; finish() also removes this screen.
	 */
	public void homeOnclickAudio(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(CONSTANT.HOME_HEADER_KEY, CONSTANT.HOME_HEADER_VALUE);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Any exception from starting the activity, such as ActivityNotFoundException, is shown in a
	 * dialog instead of ending the app.
	 */
	public void ideaOnclickAudio(View v) {
		try {
			Intent ideaIntent = new Intent(this, IdeaActivity.class);
			ideaIntent.putExtra(CONSTANT.IDEA_HEADER_KEY,
					CONSTANT.IDEA_HEADER_VALUE);
			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
			finish();
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * Starts a new instance of this same screen with its header extra and finishes the current
	 * one, so the list is rebuilt from the start.
	 */
	public void audioOnclickAudio(View v) {
		try {
			Intent audioIntent = new Intent(this, AudioActivity.class);
			audioIntent.putExtra(CONSTANT.AUDIO_HEADER_KEY,
					CONSTANT.AUDIO_HEADER_VALUE);
			audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(audioIntent);
			finish();
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * Unlike the idea and audio handlers, this one has no try/catch, so an error while starting
	 * the video screen is not caught here.
	 */
	public void VedioOnclickAudio(View v) {

		Intent videoIntent = new Intent(this, VideoActivity.class);
		videoIntent.putExtra(CONSTANT.VIDEO_HEADER_KEY,
				CONSTANT.VIDEO_HEADER_VALUE);
		videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(videoIntent);
		finish();
	}

	/**
	 * The empty catch means a failure to open the share chooser leaves no trace.
	 */
	public void shareOnclickAudio(View v) {
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent,
					"Share using 100 Day Challenge App"));
		} catch (Exception e) {
		}
	}

	/**
	 * The OK listener is empty; the dialog closes on its own when the button is clicked.
	 */
	public void dialogMsg(String msg) {

		AlertDialog alertDialog = new AlertDialog.Builder(
				AudioActivity.this).create();
		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.show();
	}

}
