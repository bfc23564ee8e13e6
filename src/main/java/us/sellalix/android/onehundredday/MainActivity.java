/*
 * Runs the home screen: onCreate binds the progress bar, the default preferences and the home and
 * share tab views, marks the home tab active and hides the action bar. Most View click handlers
 * show the progress bar and start another activity, and onResume hides the bar again when this
 * screen comes back. On a resume with no "firsttime" preference, a dialog asks about push
 * messages, and YES stores the flag and calls registerDevice. registerDevice hooks up the message
 * receiver, then either asks GCMRegistrar for an id or sends an existing id to the server on a
 * background task.
 */
package us.sellalix.android.onehundredday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

public class MainActivity extends Activity {

	// for canvas------
	RelativeLayout home_RL;
	ImageView home_IV;
	TextView home_TV;

	RelativeLayout share_RL;
	ImageView share_IV;
	TextView share_TV;
	boolean shareselect = false;

	// Asyntask
	AsyncTask<Void, Void, Void> mRegisterTask;
	ProgressBar bar;
	SharedPreferences prefs;
	static boolean isFirst = true;

	// ---------------------------

	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		bar = (ProgressBar) findViewById(R.id.progressBar1);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Effects is initialised with this activity here, before any handler can call playSound.
		Effects.getInstance().init(this);

		// Canvas
		home_RL = (RelativeLayout) findViewById(R.id.home_lout);
		home_IV = (ImageView) findViewById(R.id.home_iv);
		home_TV = (TextView) findViewById(R.id.home_tv);

		share_RL = (RelativeLayout) findViewById(R.id.share_lout);
		share_IV = (ImageView) findViewById(R.id.share_img);
		share_TV = (TextView) findViewById(R.id.share_tv);

		// Shows the home tab as the selected one, using the active icon and blue text.
		home_IV.setImageResource(R.drawable.ic_home_active);
		home_TV.setTextColor(Color.parseColor("#3E7AFF"));

		getActionBar().hide();

	}

	/**
	 * This method for goto top ten activity
	 * 
	 * @param v
	 *            the view
	 */
	public void aboutOnclick(View v) {
		try {
			// The bar stays visible until onResume runs again or the OK button of an error dialog
			// hides it.
			bar.setVisibility(View.VISIBLE);

			Intent aboutIntent = new Intent(this, ToptenActivity.class);
			aboutIntent.putExtra("top_ten_action_key", "Top Ten Actions");
			// With CLEAR_TOP, if ToptenActivity is already in the task, the activities above it
			// are cleared and it comes forward instead of a new copy being stacked on top.
			aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(aboutIntent);
		} catch (Exception e) {
			// Any exception is shown as text in a dialog whose OK button hides the bar again.
			dialogMsg(e.toString());
		}
	}

	/**
	 * This method for goto video activity
	 * 
	 * @param v
	 *            the view
	 */
	public void videoOnclickmain(View v) {
		bar.setVisibility(View.VISIBLE);

		Intent videoIntent = new Intent(this, VideoActivity.class);
		videoIntent.putExtra("video_header_key", "Goal Setting Videos");
		videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(videoIntent);
		// finish() takes home off the back stack, so unlike aboutOnclick, Back from the video
		// screen does not return here.
		finish();
	}

	public void giftOnclickMain(View v) {
		try {
			bar.setVisibility(View.VISIBLE);

			Intent giftIntent = new Intent(this, GiftActivity.class);
			giftIntent.putExtra("gift_header_key", "Gift");
			// Unlike onGiftButtonClicked, this passes a header extra and adds no CLEAR_TOP flag.
			startActivity(giftIntent);
			Effects.getInstance().playSound(1);
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * This method for goto Idea activity
	 * 
	 * @param v
	 *            the view
	 */
	public void ideaOnclickmain(View v) {
		try {
			bar.setVisibility(View.VISIBLE);
			Intent ideaIntent = new Intent(this, IdeaActivity.class);
			ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");
			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
			finish();
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * This method is for goto audio activity
	 * 
	 * @param v
	 */
	public void audioOnclickmain(View v) {
		try {
			bar.setVisibility(View.VISIBLE);
			Intent audioIntent = new Intent(this, AudioActivity.class);
			audioIntent.putExtra("audio_header_key", "Goal Setting Audios");
			audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(audioIntent);
			finish();
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * This method for goto share applicatin
	 * 
	 * @param v
	 */
	public void shareOnclickMain(View v) {

		try {
			// No progress bar is shown here, and an exception produces no dialog.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Check Out This Cool App.");
			// The chooser makes the user pick the receiving app each time rather than using a
			// default.
			startActivity(Intent.createChooser(sharingIntent,
					"Share using 100 Day Challenge App"));
		} catch (Exception e) {

		}
	}

	/**
	 * This method for go welcome page
	 * 
	 * @param v
	 */
	public void onWelcomeButtonClickedMain(View v) {

		try {
			bar.setVisibility(View.VISIBLE);

			Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
			welcomeIntent.putExtra("home_header_key", "Home");
			welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(welcomeIntent);
			Effects.getInstance().playSound(1);
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * come to about activity
	 * 
	 * @param v
	 */
	public void aboutOnclickMain(View v) {
		// Same target and extra as aboutOnclick, but it also plays a sound and has no try/catch,
		// so exceptions reach the caller.
		bar.setVisibility(View.VISIBLE);

		Intent aboutIntent = new Intent(this, ToptenActivity.class);
		aboutIntent.putExtra("top_ten_action_key", "Top Ten Actions");
		aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(aboutIntent);
		Effects.getInstance().playSound(1);
	}

	public void onGiftButtonClicked(View v) {
		try {
			
			bar.setVisibility(View.VISIBLE);

			// No header extra is passed, unlike giftOnclickMain.
			Intent giftIntent = new Intent(this, GiftActivity.class);
			giftIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(giftIntent);
		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * This mathod for goto members activity page
	 * 
	 * @param v
	 *            the view
	 */
	public void onMembersClickedMain(View v) {
		try {
			bar.setVisibility(View.VISIBLE);

			// When offline, the dialog's OK button hides the bar; the sound after this if/else
			// still plays in both branches.
			if (!isInternetOn()) {
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.create();
				alertDialog.setTitle("100 Day Challenge");
				alertDialog.setMessage("Internet Connection is not Available");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								bar.setVisibility(View.INVISIBLE);
							}
						});
				alertDialog.show();

			} else {
				// read cureent members
				SharedPreferences membersPref = getSharedPreferences(
						"100_days_users_settings", Context.MODE_PRIVATE);
				// The "none" default stands for no stored key: those users go to MembersActivity,
				// and users with a key go straight to DayActivity with DAY_STATUS "current".
				String memberApi = membersPref.getString("api_key", "none");

				if (memberApi.equals("none")) {
					Intent membersIntent = new Intent(this,
							MembersActivity.class);
					membersIntent.putExtra("current_member_header_key",
							"Current Members");
					membersIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(membersIntent);

				} else {
					// Logged at error level under the tag "Test".
					Log.e("Test", "click home");
					
					Intent dayIntent = new Intent(this, DayActivity.class);
					dayIntent.putExtra("DAY_STATUS", "current");
					dayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(dayIntent);
				}
			}
			Effects.getInstance().playSound(1);

		} catch (Exception e) {
			dialogMsg(e.toString());
		}
	}

	/**
	 * Check the internet connection
	 * 
	 * @return
	 */
	public boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// The result is true when either the mobile or the wifi network is connected. A null
		// NetworkInfo counts as not connected: with no mobile network info and wifi connected,
		// is3g stays false, isWifi is true, and the method returns true.
		boolean is3g = false;
		boolean isWifi = false;

		NetworkInfo threeGNetworkInfo = connec
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = connec
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (threeGNetworkInfo != null) {
			is3g = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.isConnected();
		}

		if (wifiNetworkInfo != null) {
			isWifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.isConnected();
		}

		boolean network = true;

		if (is3g == false && isWifi == false) {
			network = false;
		}

		return network;

	}

	/**
	 * Activation process: asks once whether to allow push messages
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// this one for android push method
		String firstTime = prefs.getString("firsttime", null);

		// Hides the bar that a click handler showed before leaving, so the returning screen shows
		// no spinner.
		bar.setVisibility(View.INVISIBLE);
		// A null value means neither button has been pressed yet. Both buttons store "first", so
		// the question stops after one answer. Closing the dialog without a button stores nothing,
		// so it is asked again on the next resume.
		if (firstTime == null) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("100 Day Challenge");
			alertDialog
					.setMessage("Do you want to allow instant messages from your 100 Day Challenge?");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("firsttime", "first");
							// commit writes synchronously, so the flag is saved before
							// registerDevice runs.
							editor.commit();

							registerDevice();
						}
					});

			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("firsttime", "first");
							editor.commit();
						}
					});
			alertDialog.show();
		}
		setTitle("");
	}

	/**
	 * register device
	 */
	public void registerDevice() {
		// The receiver is registered here on every YES and unregistered in onDestroy.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"us.sellalix.android.onehundredday.DISPLAY_MESSAGE"));

		// An empty id means the device has no GCM registration yet; register only starts it, and
		// no id is available within this call.
		final String regId = GCMRegistrar.getRegistrationId(this);

		if (regId.equals("")) {

			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// A device that has an id but is not marked registered on the server sends the id from
			// a background thread.
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				Toast.makeText(getApplicationContext(),
						"Already registered with GCM", Toast.LENGTH_LONG).show();
			} else {

				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.register(context, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clears the field once the task finishes.
						mRegisterTask = null;
					}

				};

				// The three null arguments are the Void parameters, which doInBackground ignores.
				mRegisterTask.execute(null, null, null);

			}
		}

	}

	/**
	 * Shared error dialog; its OK button hides the progress bar that the failing handler showed.
	 */
	public void dialogMsg(String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				bar.setVisibility(View.INVISIBLE);
			}
		});
		alertDialog.show();
	}

	/**
	 * receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects the broadcast to carry extras; a missing "message" value is shown as "null"
			// in the toast.
			String newMessage = intent.getExtras().getString("message");

			// The wake lock is held only while the toast is posted.
			WakeLocker.acquire(getApplicationContext());

			Toast.makeText(getApplicationContext(),
					"New Message: " + newMessage, Toast.LENGTH_LONG).show();

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("Test", "click action");
		switch (item.getItemId()) {
		// The action bar's home item ends the whole process; every other item goes to the default
		// handling.
		case android.R.id.home:
			System.exit(0);
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling finishes the activity, the process is killed, so static
		// state such as isFirst resets on the next launch.
		int pid = android.os.Process.myPid();
	    android.os.Process.killProcess(pid);
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException notRegistered) {
			// registerDevice never ran: the user did not say YES to messages.
		}
		super.onDestroy();
	}

}
