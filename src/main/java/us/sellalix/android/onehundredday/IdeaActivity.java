/*
 * Lists goal-setting article titles and opens the chosen document in URLWebviewActivity. onCreate
 * finds the views, marks the idea tab active and sets the action bar title from the
 * idea_header_key extra. It then calls init, which builds the title and address lists, pairs them
 * into IdeaListItem objects and registers the click handler, and only after that builds the
 * adapter from those items. Bottom buttons start other screens with CLEAR_TOP; the idea, audio and
 * video buttons also finish this one, and the idea and audio buttons show start failures in an
 * alert.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import us.sellalix.android.adapter.IdeaAdapter;

public class IdeaActivity extends Activity {
	// Making Listview
	ListView listView;
	static final String URL = "";
	IdeaAdapter adapter;
	ArrayList<String> ideadata;
	ArrayList<String> urldata;
	/**
	 * Reused as the loop variable in init; after init it refers to the last item built.
	 */
	IdeaListItem listItem;
	/**
	 * The adapter shows this list and the click handler indexes it by row position, so both see
	 * the same order.
	 */
	ArrayList<IdeaListItem> ideaListItems;

	ImageView backbtnImg;
	RadioButton homeRBTN, ideaRBTN, audioRBTN,videoRBTN,shareRBTN;
	ImageView idea_IV,idea_share_IV;
	TextView idea_TV,idea_share_TV;
	String ideaHeaderValue;
	RelativeLayout idea_RL;

	String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idea);
		listView = (ListView) findViewById(R.id.ai_idea_lv);
		idea_RL=(RelativeLayout)findViewById(R.id.idea_idea_lout);
		idea_IV=(ImageView)findViewById(R.id.idea_idea_iv);
		idea_TV=(TextView)findViewById(R.id.idea_idea_tv);
		idea_share_IV=(ImageView)findViewById(R.id.idea_idea_iv);
		idea_share_TV=(TextView)findViewById(R.id.idea_idea_tv);

		// Colors the idea tab's icon and label as the active tab, with the same blue GiftActivity
		// uses for its home tab.
		idea_IV.setImageResource(R.drawable.ic_idea_active);
		idea_TV.setTextColor(Color.parseColor("#3E7AFF"));

		// Null when the launching intent has no idea_header_key; the idea buttons here and in
		// GiftActivity pass "Goal Setting Ideas".
		ideaHeaderValue=getIntent().getStringExtra("idea_header_key");
		// The action bar is used only for the title here; up navigation is not enabled, unlike
		// GiftActivity.
		final ActionBar action = getActionBar();
		action.setTitle(ideaHeaderValue);
		String url = "http://www.goalsite.example/ProgramGuide/Unleash-Your-Greatness_Author.pdf";
		String googleDocsUrl = "http://docs.google.com/gview?embedded=true&url=";
		String urlString = googleDocsUrl + url;

		// init must run after listView is found, because it attaches the click handler, and before
		// the adapter is built, because it fills ideaListItems.
		init();
		adapter = new IdeaAdapter(IdeaActivity.this,ideaListItems);
		listView.setAdapter(adapter);
	}

	/**
	 * Fills two parallel lists of 37 entries each, titles and document addresses, where index i in
	 * one list matches index i in the other.
	 */
	private void init() {
		ideadata=new ArrayList<String>();
		ideadata.add("Unleash Your Greatness");
		ideadata.add("The Power of No");
		ideadata.add("The Rule of One");
		ideadata.add("The Epic Life");
		ideadata.add("The Big Bang");
		ideadata.add("Reticular Activating System");
		ideadata.add("Think It...Ink It");
		ideadata.add("The Power Of a Password");
		ideadata.add("Do It Right the 1st Time");
		ideadata.add("Why The Chicken Crossed");
		ideadata.add("How to Attract Abundance");
		ideadata.add("Achieving Excellence");
		ideadata.add("Protect Your Achilles Heel");
		ideadata.add("Biased and Proud of It");
		ideadata.add("Boldness Is Beautiful");
		ideadata.add("Burn Your Bridges");
		ideadata.add("The Combination of Success");
		ideadata.add("The Power of Consistency");
		ideadata.add("Courage Under Fire");
		ideadata.add("Think Differently");
		ideadata.add("Commitment to Excellence");
		ideadata.add("Do Something Exceptional");
		ideadata.add("Fear Is a Liar");
		ideadata.add("Freedom Isn't Free");
		ideadata.add("Embrace Inconvenience");
		ideadata.add("The Leadership Test");
		ideadata.add("Leave a Legacy");
		ideadata.add("Life Is a Game");
		ideadata.add("Why You Are On the Payroll");
		ideadata.add("The Pursuit of Perfection");
		ideadata.add("The Power of a Promise");
		ideadata.add("The Race to the Top");
		ideadata.add("Results Are Everything");
		ideadata.add("The Power of Self-Discipline");
		ideadata.add("Radical Simplicity");
		ideadata.add("Principles of Sportsmanship");
		ideadata.add("Subtle Differences");


		// document url for each title above, in the same order
		urldata=new ArrayList<String>();
		urldata.add("http://www.goalsite.example/ProgramGuide/unleash_your_greatness.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_power_of_no.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_rule_of_one.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_epic_life.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_big_bang.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/reticular_activating_system.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/think_it_ink_it.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_power_of_a_password.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/do_it_right_the_first_time.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/why_the_chicken_crossed.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/how_to_attract_abundance.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/achieving_excellence.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/protect_your_achilles_heel.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/biased_and_proud_of_it.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/boldness_is_beautiful.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/burn_your_bridges.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_combination_of_success.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_power_of_consistency.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/courage_under_fire.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/think_differently.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/commitment_to_excellence.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/do_something_exceptional.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/fear_is_a_liar.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/freedom_is_not_free.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/embrace_inconvenience.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_leadership_test.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/leave_a_legacy.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/life_is_a_game.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/why_you_are_on_the_payroll.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_pursuit_of_perfection.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_power_of_a_promise.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_race_to_the_top.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/results_are_everything.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/the_power_of_self_discipline.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/radical_simplicity.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/principles_of_sportsmanship.pdf");
		urldata.add("http://www.goalsite.example/ProgramGuide/subtle_differences.pdf");


		ideaListItems=new ArrayList<IdeaListItem>();

		// The loop runs over the title count and reads urldata at the same index, so a title added
		// without its address raises IndexOutOfBoundsException, while an extra address is simply
		// ignored.
		for(int i=0;i<ideadata.size();i++)
		{
			// A new object for each row, so every list entry keeps its own title and address.
			listItem=new IdeaListItem();	
			listItem.setIdealistString(ideadata.get(i));
			listItem.setUrlString(urldata.get(i));
			ideaListItems.add(listItem);
		}


		// position is the tapped row and also the index into ideaListItems; for example, row 0
		// sends "Unleash Your Greatness" with unleash_your_greatness.pdf.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String url=ideaListItems.get(position).getUrlString();				
				// The viewer receives the address under "URL" and the title under "ideastring".
				Intent intent=new Intent(IdeaActivity.this,URLWebviewActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("ideastring", ideaListItems.get(position).getIdealistString());
				startActivity(intent);

			}
		});

	}
	//home button onclick listener
	public void homeOnclickIdea(View v){
		// Passes a home header and, unlike the other screen buttons here, leaves this screen on
		// the back stack.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("home_header_key", "Home");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	//idea button onclick listener
	public void ideaOnclickIdea(View v){
		try{ 
			// CLEAR_TOP plus finish() reopens this screen as a fresh instance, so it gets the header
			// extra again.
			Intent ideaIntent = new Intent(this, IdeaActivity.class);
			ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");
			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
			finish();
		}catch (Exception e) {
			dialogMsg(e.toString());
		}
	}
	//audio button onclick listener
	public void audioOnclickIdea(View v){
		try{ 
			// Calling finish after startActivity removes this list from the back stack, so
			// pressing back on the audio screen skips it.
			Intent audioIntent = new Intent(this, AudioActivity.class);
			audioIntent.putExtra("audio_header_key", "Goal Setting Audios");
			audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(audioIntent);
			finish();
		}catch (Exception e) {
			// Shows the exception text in an alert titled with the app name.
			dialogMsg(e.toString());
		}
	}

	//vedio button onclick listener
	public void VedioOnclickIdea(View v){  	
		// There is no try block here, so a failure to start the video screen does not reach
		// dialogMsg.
		Intent videoIntent = new Intent(this, VideoActivity.class);
		// Passes a video header extra, which the GiftActivity video button does not.
		videoIntent.putExtra("video_header_key", "Goal Setting Videos");
		videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(videoIntent);
		finish();
	}
	//share button onclick listener
	public void shareOnclickIdea(View v)
	{
		try{
			// Same share text as GiftActivity; any exception from the chooser is caught and
			// ignored.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			flag="share";
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
		}catch (Exception e) {
		}

	}

	public void dialogMsg(String msg)
	{
		// The OK handler is empty, so pressing it only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(IdeaActivity.this).create();
		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

}
