/*
 * Signs a member in against a remote membership API and hands off to DayActivity. onCreate wires
 * the views and, if the "100_days_users_settings" preferences already hold an api_key other than
 * "none", opens DayActivity straight away. onButtonClicked checks connectivity and then, on a
 * worker thread, calls getKey, saves the returned key, and on success calls getname and passes the
 * results on as intent extras. getname depends on getKey having run first, because both read the
 * shared member object and getKey is what fills in its credentials. The remaining click handlers
 * only start other screens or a share chooser.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import us.sellalix.android.businessobject.UserLogin;

public class MembersActivity extends Activity {
	/**
	 * Set from the server's name reply on the worker thread; when the key is first saved it still
	 * holds whatever an earlier login left, and it is rewritten once getname succeeds.
	 */
	String name;
	/**
	 * Shared between the request methods: getKey stores the typed credentials here, the worker
	 * thread adds the key and first name, and getname reads all of them back.
	 */
	UserLogin member = new UserLogin();
	ImageView home_member_IV;
	TextView home_member_TV;
	Button ok;
	ProgressBar bar;

	private String username;
	private String password;
	EditText editusername, editpassword;
	String memberHeaderValue;

	/**
	 * The up arrow closes this screen, and the bar gives feedback until it is gone; every item
	 * still reaches the default handler afterwards.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			bar.setVisibility(View.VISIBLE);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void homeOnclick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
		// it instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void aboutOnclick(View v) {
		try {
			bar.setVisibility(View.VISIBLE);
			Intent aboutIntent = new Intent(MembersActivity.this,
					ToptenActivity.class);
			aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(aboutIntent);
		} catch (Exception e) {

		}

	}

	public void giftOnclick(View v) {
		bar.setVisibility(View.VISIBLE);
		Intent giftIntent = new Intent(MembersActivity.this,
				GiftActivity.class);
		giftIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(giftIntent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.members);

		ActionBar action = getActionBar();
		action.setTitle("Login");
		action.setDisplayHomeAsUpEnabled(true);

		bar = (ProgressBar) findViewById(R.id.progressBar1);
		home_member_IV = (ImageView) findViewById(R.id.home_member_iv);
		home_member_TV = (TextView) findViewById(R.id.home_member_tv);
		home_member_IV.setImageResource(R.drawable.ic_home_active);
		home_member_TV.setTextColor(Color.parseColor("#3E7AFF"));

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The keyboard stays hidden on entry, and focus goes to the button so neither text field
		// is focused when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		editusername = (EditText) findViewById(R.id.username);
		editpassword = (EditText) findViewById(R.id.password);
		ok = (Button) findViewById(R.id.main);
		ok.requestFocus();
		memberHeaderValue = getIntent().getStringExtra("current_member_header_key");
		
		// A stored key other than the default "none" means an earlier login succeeded. DayActivity
		// opens at once, but this activity is not finished and stays beneath it.
		SharedPreferences sharedPreferences = MembersActivity.this.getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
		String api = sharedPreferences.getString("api_key", "none");
		if(!api.equals("none")){
			Log.e("Test", "click home");
			Intent dayIntent = new Intent(MembersActivity.this, DayActivity.class);
			dayIntent.putExtra("DAY_STATUS", "current");
			dayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dayIntent);
		}
	}

	/**
	 * Runs on the worker thread from onButtonClicked. It reads the two fields, stores them in
	 * member, and returns the raw response body. It returns "" when the status is not 200 or the
	 * request throws.
	 */
	public String getKey() {

		// permitAll lets network calls run on whichever thread calls this; on the main thread they
		// would otherwise throw NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);

		String RemoteIP = "10.10.10.10";
		String action = "get_api_key";
		
		String timestamp= getCurrentTimeStamp();
		// No key exists yet at this step, so the api_key parameter is sent empty.
		String apikey="";
		String submit = "Submit";
		String device = "phone";
		String day = "";
		
		username = editusername.getText().toString();
		password = editpassword.getText().toString();
		
		member.setUserName(username);
		member.setPassword(password);
	
		// Only login and pass go through Uri.encode, so a login such as "a&b" is sent as "a%26b"
		// and cannot split the query; all other values are inserted as they are.
		String data = "https://www.member-portal.example/membership/plugins/protect/amserialnumbers/api.php?"
						+ "remote_ip="+RemoteIP
						+ "&time_stamp="+timestamp
						+ "&action="+action
						+ "&login="+Uri.encode(member.getUserName())
						+ "&pass="+Uri.encode(member.getPassword())
						+ "&api_key="+apikey
						+ "&day="+day
						+ "&device="+device
						+ "&submit="+submit;

		StringBuilder builder = new StringBuilder();

		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(data);
		try {
	
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			
			// With any other status the builder stays empty, and the "" that is returned makes the
			// JSON parse in the caller throw.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// readLine strips line breaks, so a multi-line body is joined into one string;
				// JSON still parses that way.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
			} 
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Releases the client's connections on every path, after success as well as after a caught
		// exception.
		client.getConnectionManager().shutdown();

		return builder.toString();
	}
	
	/**
	 * Sends the same request as getKey with action get_current_day. It relies on member already
	 * holding the username, password and key set during the login flow, and returns "" on a
	 * non-200 status or an exception.
	 */
	public String getname() {

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);

		String RemoteIP = "10.10.10.10";
		String action = "get_current_day";
		
		String timestamp= getCurrentTimeStamp();
		String apikey=member.getUserApikey();
		String submit = "Submit";
		String device = "phone";
		String day = "";
	
		String data = "https://www.member-portal.example/membership/plugins/protect/amserialnumbers/api.php?"
						+ "remote_ip="+RemoteIP
						+ "&time_stamp="+timestamp
						+ "&action="+action
						+ "&login="+Uri.encode(member.getUserName())
						+ "&pass="+Uri.encode(member.getPassword())
						+ "&api_key="+apikey
						+ "&day="+day
						+ "&device="+device
						+ "&submit="+submit;

		StringBuilder builder = new StringBuilder();

		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(data);
		try {
	
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
		
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
			} 
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();

		return builder.toString();
	}

	public void onButtonClicked(View v) {

		bar.setVisibility(View.VISIBLE);
		
		// When offline, no request is made; the dialog's OK button hides the progress bar that was
		// just shown.
		if (!isInternetOn()) {

			AlertDialog alertDialog = new AlertDialog.Builder(MembersActivity.this)
					.create();
			alertDialog.setTitle("100 Day Challenge");
			alertDialog.setMessage("Internet Connection is not Available");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					bar.setVisibility(View.INVISIBLE);
				}
			});
			alertDialog.show();
		} else {
			// The requests run on a new thread so the main thread stays free, and every dialog and
			// bar change goes back through runOnUiThread.
			new Thread(new Runnable() {

				public void run() {

					try {

						String get_key_string = getKey();

						// The reply must look like {"response":{"api_key":...}}; an empty body or
						// a missing key throws JSONException, which reaches the catch below.
						JSONObject keyJobj = new JSONObject(get_key_string);
						JSONObject keyResponse = keyJobj.getJSONObject("response");

						String api_key = keyResponse.getString("api_key");
						member.setUserApikey(api_key);
						SharedPreferences settings = MembersActivity.this.getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("api_key", member.getUserApikey());
						editor.putString("name", name);
						editor.commit();
						// A key of "0" is the server's rejection. It was committed above, so it is
						// overwritten with "none" to stop onCreate from skipping the login next
						// time.
						if (member.getUserApikey().equals("0")) {
							
							editor = MembersActivity.this.getSharedPreferences("100_days_users_settings", MODE_PRIVATE).edit();
							editor.putString("api_key", "none");
							editor.commit();
							runOnUiThread(new Runnable() {
								public void run() {
									bar.setVisibility(View.INVISIBLE);

									AlertDialog.Builder builder = new AlertDialog.Builder(
											MembersActivity.this);
									builder.setMessage(
											"Invalid username or password.")
											.setCancelable(false)
											.setPositiveButton(
													"Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															bar.setVisibility(View.INVISIBLE);
															dialog.cancel();
														}
													});
									AlertDialog alert = builder.create();
									alert.show();

								}
							});
						} else {
							// The key is valid here, so the second request fetches the member's
							// name and stores it under "name".
							String get_name = getname();
							JSONObject nameJobj = new JSONObject(get_name);
							JSONObject nameResponse = nameJobj.getJSONObject("response");

							name = nameResponse.getString("name");
							 member.setFirstName(name);
							 editor = settings.edit();
								editor.putString("name", name);
								editor.commit();
							 
							Log.e("1111111111111111111111111111", member.getFirstName());
							
							// DayActivity receives the name, key and both credentials as extras;
							// the stored preferences hold only the key and name.
							Intent dayIntent = new Intent(MembersActivity.this, DayActivity.class);
							dayIntent.putExtra("DAY_STATUS", "current");
							dayIntent.putExtra("NAME", member.getFirstName());
							dayIntent.putExtra("App_Key", member.getUserApikey());
							dayIntent.putExtra("Username", member.getUserName());
							dayIntent.putExtra("Password", member.getPassword());
							dayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(dayIntent);
							
							// Finishing removes the login screen, so pressing Back in DayActivity
							// does not return here.
							finish();
						}

					} catch (Exception e) {
						// Any failure, such as a network error or a malformed or empty reply, ends
						// here and shows a generic message on the main thread.
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								bar.setVisibility(View.INVISIBLE);
								dialogMsg("Login failed. Please check your connection and try again.");
							}
						});
					}

				}

			}).start();

		}

	}
	
	/**
	 * Converts the int address from WifiInfo into dotted text with Formatter.formatIpAddress.
	 */
	public String getLocalIpAddress() {
		WifiManager wim= (WifiManager)getSystemService(WIFI_SERVICE);  
		WifiInfo wInfo=wim.getConnectionInfo();  
		int ipAddress=wInfo.getIpAddress();
		return Formatter.formatIpAddress(ipAddress);
	}
	 
	/**
	 * Milliseconds since the epoch as a decimal string, sent as time_stamp with every request.
	 */
	public String getCurrentTimeStamp(){
		Date date= new Date();
		long time = date.getTime();
		return Long.toString(time);
	}
	
	/**
	 * Returns true only when the mobile or Wi-Fi network reports connected. A null NetworkInfo, as
	 * on a device without that radio, counts as disconnected, and other network types are not
	 * checked.
	 */
	public boolean isInternetOn() {

		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		boolean ThreeG = false;
		boolean WiFi = false;
		boolean network = false;

		NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mobileInfo != null)
			ThreeG = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();

		if (wifiInfo != null)
			WiFi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

		if (ThreeG || WiFi)
			network = true;
		else
			network = false;

		return network;

	}

	/**
	 * Hides the bar that click handlers show before leaving, so it is gone when the user comes
	 * back to this screen.
	 */
	protected void onResume() {
		super.onResume();
		bar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Opens a chooser with a plain-text share message; any exception is ignored, so a failure
	 * shows nothing.
	 */
	public void shareOnclick(View v){
		try{
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
			}catch(Exception e){}
	}
	
	public void homeOnclickMember(View v) {
		Intent intent = new Intent(MembersActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
/**
 * The header extra gives IdeaActivity its title text, and any exception is shown to the user
 * through dialogMsg.
 */
public void ideaOnclickMember(View v){
	try{
		Intent ideaIntent = new Intent(MembersActivity.this,IdeaActivity.class);
		ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");
		ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(ideaIntent);
	}
	catch(Exception e){
		dialogMsg(e.toString());
	}
}
public void audioOnclickMember(View v){
	try{
		Intent audioIntent = new Intent(MembersActivity.this,AudioActivity.class);
		audioIntent.putExtra("audio_header_key", "Goal Setting Audios");
		audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(audioIntent);
	}
	catch(Exception e){
		dialogMsg(e.toString());
	}
}
public void videoOnclickMember(View v) {
	Intent videoIntent = new Intent(MembersActivity.this,
			VideoActivity.class);
	videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(videoIntent);
}
public void shareOnclickMember(View v){
	try{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
		startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
		}catch(Exception e){}
}
	/**
	 * Shows a simple titled dialog; the OK listener does nothing, because the button dismisses the
	 * dialog on its own.
	 */
	public void dialogMsg(String msg){
		AlertDialog alertDialog = new AlertDialog.Builder(MembersActivity.this)
				.create();
		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.show();
	}
}
