/*
 * Shows a fixed list of ten titled video entries and opens a web player screen for the one tapped.
 * onCreate highlights the video tab, titles the action bar from the incoming "video_header_key"
 * extra, builds the list in init() and binds it through VideoAdapter. init() pairs each title with
 * its embed address by index into VideoListItem objects and installs the click handler, which
 * passes the chosen item's address and title to Videoweburl. The other public methods take a View,
 * matching layout onClick handlers, and switch screens, share the app or show an error dialog.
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

import us.sellalix.android.video.VideoAdapter;

public class VideoActivity extends Activity {

	/**
	 * Holds the list shown on screen; init() sets its click listener, so the view must be looked
	 * up before init() runs.
	 */
	ListView vedioList;
	String videoHeaderValue;
	RelativeLayout video_video_lout;
	ImageView video_video_IV;
	TextView video_video_TV;
	VideoAdapter adapter;
	/**
	 * Parallel to urldata: entry i of each list forms item i, so both lists must keep the same
	 * length and order.
	 */
	ArrayList<String> vediodata;
	ArrayList<String> urldata;
	/**
	 * Query suffix appended to every embed address in init(); onCreate assigns it before calling
	 * init().
	 */
	String autoplayurl;
	ArrayList<VideoListItem> videoListItems;
	/**
	 * Scratch reference reused by the loop in init(); each pass assigns a fresh object, so the
	 * list holds ten distinct items.
	 */
	VideoListItem vlistitem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		vedioList = (ListView) findViewById(R.id.av_vedio_lv);
		video_video_lout = (RelativeLayout) findViewById(R.id.video_video_lout);

		video_video_IV = (ImageView) findViewById(R.id.video_video_iv);
		video_video_TV = (TextView) findViewById(R.id.video_video_tv);
		video_video_IV.setImageResource(R.drawable.ic_video_active);
		video_video_TV.setTextColor(Color.parseColor("#3E7AFF"));

		Intent i = getIntent();

		videoHeaderValue = i.getStringExtra("video_header_key");

		ActionBar action = getActionBar();
		action.setTitle(videoHeaderValue);

		// Must be set before init(), because string concatenation with a null reference appends
		// the text "null" to each address.
		autoplayurl = "?autoplay=1";

		// init() fills videoListItems, which the adapter needs, so it runs before the adapter is
		// created.
		init();
		adapter = new VideoAdapter(this, videoListItems);
		vedioList.setAdapter(adapter);

	}

	private void init() {
		vediodata = new ArrayList<String>();

		vediodata.add("Live Out Loud");
		vediodata.add("The DNA Of Excellence");
		vediodata.add("Mental Toughness");
		vediodata.add("The Rule Of One");
		vediodata.add("Success Loves Speed");
		vediodata.add("Focus On Results");
		vediodata.add("Time Is Money");
		vediodata.add("Dear John");
		vediodata.add("Get After It");
		vediodata.add("Finish Strong");

		urldata = new ArrayList<String>();

		// Each address is paired with the title at the same index; for example, index 0 becomes
		// the item titled "Live Out Loud".
		urldata.add("https://www.youtube.com/embed/-8SUGPrfYV8" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/DXbw2zxuqMI" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/ep4hLd_0I7c" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/AmeixKAfGi4" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/dk6_egkSwvA" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/3RYyf7yYfFc" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/Z-6eWQC3xbI" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/PQtOahiOyPI" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/Ho_SxHG1Ncw" + autoplayurl);
		urldata.add("https://www.youtube.com/embed/31t4RuYjI2Y" + autoplayurl);

		videoListItems = new ArrayList<>();
		// initialize list of object listitem
		for (int i = 0; i < vediodata.size(); i++) {

			// The loop bound comes from vediodata, so urldata.get(i) throws
			// IndexOutOfBoundsException if urldata is ever shorter.
			vlistitem = new VideoListItem();

			vlistitem.setVideoItemString(vediodata.get(i));
			vlistitem.setVideourl(urldata.get(i));

			videoListItems.add(vlistitem);
		}

		// The first tap replaces this listener with one that does the same work, then opens the
		// tapped item itself; both versions look up videoListItems by list position.
		vedioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// later clicks go straight to the video page
				vedioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						Intent intent = new Intent(VideoActivity.this, Videoweburl.class);

						// Videoweburl reads these two extras under the keys "URL" and
						// "videostring", so the keys must match there.
						intent.putExtra("URL", videoListItems.get(position).getVideourl());
						intent.putExtra("videostring", videoListItems.get(position).getVideoItemString());

						startActivity(intent);
					}
				});

				Intent intent = new Intent(VideoActivity.this, Videoweburl.class);

				intent.putExtra("URL", videoListItems.get(position).getVideourl());
				intent.putExtra("videostring", videoListItems.get(position).getVideoItemString());

				startActivity(intent);

			}
		});

	}

	public void homeOnclickVideo(View v) {

		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task
		// instead of stacking a new copy.
		Intent i = new Intent(this, MainActivity.class);
		i.putExtra("home_header_key", "Home");
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	public void ideaOnclickVideo(View view) {
		try {

			Intent ideaIntent = new Intent(this, IdeaActivity.class);
			ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");

			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
		} catch (Exception e) {
			// Any failure while starting the screen is shown to the user as a dialog holding the
			// exception text.
			dialogMsg(e.toString());
		}
	}

	public void audioOnclickVideo(View view) {
		try {

			Intent audioIntent = new Intent(this, AudioActivity.class);
			audioIntent.putExtra("audio_header_key", "Goal Setting Audios");
			audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(audioIntent);
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	public void vedioOnclickVideo(View view) {
		// No header extra is passed, so the new instance's action bar title comes from a null
		// getStringExtra result.
		Intent videoIntent = new Intent(this, VideoActivity.class);
		videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(videoIntent);
	}

	public void shareOnclickVideo(View v) {

		// Any exception while building or launching the chooser is caught and ignored, so a failed
		// share leaves the screen unchanged.
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent
			  .putExtra(
			    Intent.EXTRA_TEXT,
			    "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			// The chooser asks the user to pick the receiving app each time instead of using a
			// default.
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
		} catch (Exception e) {

		}
	}

	public void dialogMsg(String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(VideoActivity.this).create();

		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());
		// The listener is empty; the button's default dismissal is what closes the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alertDialog.show();
	}

}
