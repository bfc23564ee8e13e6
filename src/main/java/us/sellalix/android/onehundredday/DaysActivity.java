/*
 * Shows the user's previous lessons as a list, newest day first. A background thread asks the
 * server for the current day, then asks for all days before it. It turns each returned day into a
 * map of title, day number, summary, poster and icon addresses in myList. That thread sorts the
 * list and only then hands it to the UI thread to build the adapter, so the list is complete
 * before the adapter sees it. Tapping a row opens DayActivity for that day. The other buttons jump
 * to today's lesson, this list or the home screen, or log out, which resets the stored API key.
 */
package us.sellalix.android.onehundredday;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DaysActivity extends Activity{
	ProgressBar bar;
	ListView list;
	/**
	 * Titles and raw day numbers that startCurrentDay fills side by side, in the server's key
	 * order, before any sorting.
	 */
	private String[] days,days_numbers;
	TextView previous_day_TV;
	ImageView previous_days_IMG;
	boolean flag=false;
	/**
	 * Rows for the list, one map per previous day; filled on the worker thread and read by the
	 * adapter afterwards.
	 */
	ArrayList<HashMap<String, String>> myList=new ArrayList<HashMap<String,String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.days);
		previous_days_IMG=(ImageView) this.findViewById(R.id.previous_days_img);
		previous_day_TV=(TextView)this.findViewById(R.id.previous_days_tv);
		previous_days_IMG.setImageResource(R.drawable.previousiconactive);
		previous_day_TV.setTextColor(Color.parseColor("#3E7AFF"));
		bar=(ProgressBar) findViewById(R.id.progressBar1);
		list=(ListView) findViewById(R.id.list);
		getActionBar().setTitle("Previous Lessons");
		// The network calls run off the main thread; the adapter is built only after loading and
		// sorting end, showing whatever rows were parsed before any failure.
		new Thread(new Runnable() {

			public void run() {
				startCurrentDay();	
				Collections.sort(myList, new Comparator<HashMap<String, String>>() {
					@Override
					public int compare(HashMap<String, String> map1, HashMap<String, String> map2) {

						// Sorts by the padded day-number string, highest first: with map1 "05" and
						// map2 "12", "12".compareTo("05") is positive, so day 12 comes before day
						// 5.
						return map2.get("daynum").compareTo(map1.get("daynum"));
					}


				}
						);

				
				runOnUiThread(new Runnable() {

					public void run() {
						ImageAdapter adapter = new ImageAdapter(DaysActivity.this, R.layout.days,myList);
						list.setAdapter(adapter);
						list.setScrollingCacheEnabled(false);
						list.setCacheColorHint(Color.TRANSPARENT);
						list.setFastScrollEnabled(true);
						// Always-scroll transcript mode keeps the list scrolled to its end when
						// the data changes.
						list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						bar.setVisibility(View.INVISIBLE);
					}
				});
			}
		}).start();
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position ,long id) {

				@SuppressWarnings("unchecked")
				HashMap<String, String> data = (HashMap<String, String>) parent.getItemAtPosition(position);
				// The stored day number may be zero-padded, which parseInt accepts: "05" becomes
				// 5.
				int day_number = Integer.parseInt(data.get("daynum"));
				String listItem = data.get("title");
				//run the activity here
				Intent dayIntent = new Intent(DaysActivity.this, DayActivity.class);

				// The day goes as an int with status "other", while the today button sends
				// "current".
				dayIntent.putExtra("DAY_ID", day_number);
				dayIntent.putExtra("DAY_STATUS", "other");
				dayIntent.putExtra("listname", listItem);
				startActivity(dayIntent);
				bar.setVisibility(View.INVISIBLE);
			}
		});

	}	


	/**
	 * Opens today's lesson; CLEAR_TOP drops any screens stacked above an existing DayActivity in
	 * this task.
	 */
	public void daystodayOnclick(View v){
		bar.setVisibility(View.VISIBLE);
		Intent dayIntent = new Intent(DaysActivity.this, DayActivity.class);
		dayIntent.putExtra("DAY_STATUS", "current");			
		dayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(dayIntent);
	}

	/**
	 * Starts DayActivity with the same extras and flag as the today button, but without showing
	 * the spinner.
	 */
	public void daysrefreshOnclick(View v){
		Intent refreshIntent = new Intent(DaysActivity.this, DayActivity.class);
		refreshIntent.putExtra("DAY_STATUS", "current");			
		refreshIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(refreshIntent);
	}

	/**
	 * Reopens this list screen with CLEAR_TOP, showing the spinner while it starts.
	 */
	public void dayspreviousOnclick(View v){
		bar.setVisibility(View.VISIBLE);
		Intent daysIntent = new Intent(DaysActivity.this, DaysActivity.class);
		daysIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(daysIntent);
	}


	public void dayshomeOnclick(View v){
		bar.setVisibility(View.VISIBLE);
		Intent intent=new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);	
	}

	/**
	 * Asks for confirmation in a dialog without a title; only its OK button logs out.
	 */
	public void dayslogoutOnclick(View v){
		final Dialog dialog = new Dialog(DaysActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_logout);

		TextView textdata=(TextView)dialog.findViewById(R.id.text_title);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings= getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
				SharedPreferences.Editor editor=settings.edit();
				// Logout writes "none", the same value read as the default when no key is stored,
				// so later requests send "none" as the key.
				editor.putString("api_key", "none");
				editor.commit();
				Intent logoutIntent=new Intent(DaysActivity.this, MainActivity.class);
				logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(logoutIntent);
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Fetches the current-day reply body as one string, or an empty string if the status is not
	 * 200 or the request fails.
	 */
	public String getCurrentDay() {

		// Allows network access on the calling thread, so StrictMode does not reject the blocking
		// request below even if this runs on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 

		String remoteip = "10.10.10.10";
		String timestamp = getCurrentTimeStamp();
		String pwd="PASSWORD_PLACEHOLDER";
		String username="demo_user";
		String action="get_current_day";
		String day = "";
		String device = "phone";
		String submit = "Submit";
		SharedPreferences settings= getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
		String api_key=settings.getString("api_key", "none"); 

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		// Parameters are joined into the query string as they are, with an empty day value and the
		// key read from the settings above.
		HttpGet httpGet = new HttpGet("https://www.goalapp.example/membership/plugins/protect/amserialnumbers/api.php?remote_ip="+remoteip+"&time_stamp="+timestamp+"&action="+action+"&login="+username+"&pass="+pwd+"&api_key="+api_key+"&day="+day+"&device="+device+"&submit="+submit);
		try {
			HttpResponse getResponse = client.execute(httpGet);
			StatusLine statusLine = getResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity getResponseEntity = getResponse.getEntity();
				InputStream inputStream = getResponseEntity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));  
				String line; 
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators, which is enough for the JSON parse that
					// follows.
					builder.append(line);
				}
				reader.close();

			}

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The client is shut down after success, after a non-200 status and after
					// either caught exception.
					client.getConnectionManager().shutdown();
					return builder.toString(); 
	}


	/**
	 * Uses the same request pattern as getCurrentDay, asking for the days before the given day
	 * number and returning the body, or an empty string on failure.
	 */
	public String getAllDays(String day_number) {

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		String remoteip = "10.10.10.10";
		String timestamp = getCurrentTimeStamp();
		String pwd="PASSWORD_PLACEHOLDER";
		String username="demo_user";
		String action="get_previous_days";
		String submit = "Submit";
		SharedPreferences settings= getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
		String api_key=settings.getString("api_key", "none");

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet("https://www.goalapp.example/membership/plugins/protect/amserialnumbers/api.php?remote_ip="+remoteip+"&time_stamp="+timestamp+"&action="+action+"&login="+username+"&pass="+pwd+"&api_key="+api_key+"&daynum="+day_number+"&submit="+submit);
		try {
			HttpResponse getResponse = client.execute(httpGet);
			StatusLine statusLine = getResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity getResponseEntity = getResponse.getEntity();
				InputStream inputStream = getResponseEntity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));  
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


	/**
	 * Runs both requests in order, since the previous-days call needs the current day from the
	 * first reply, and appends one map per returned day to myList.
	 */
	public void startCurrentDay(){
		try {
			String get_key_string = getCurrentDay();
			// An empty or non-JSON reply throws here and lands in the catch below, leaving myList
			// empty.
			JSONObject jsonObject = new JSONObject(get_key_string);
			JSONObject response = jsonObject.getJSONObject("response");
			String current_day = response.getString("day");
			String get_previous_days = getAllDays(current_day);
			JSONObject jsonObjectPrevious = new JSONObject(get_previous_days);	
			JSONObject previousResponse = jsonObjectPrevious.getJSONObject("response");	
			JSONObject previous_days = previousResponse.getJSONObject("previous_days");
			// Each key of previous_days names one day object; i tracks the slot in the two arrays
			// as the keys are walked.
			Iterator<String> keys = previous_days.keys();			
			days = new String[previous_days.length()];
			days_numbers = new String[previous_days.length()];
			int i=0;	
			while(keys.hasNext()){
				HashMap<String, String> data = new HashMap<String, String>();
				String key = keys.next();
				JSONObject day = previous_days.getJSONObject(key);
				int daynum = Integer.parseInt(day.getString("daynum"));				
				days[i] = day.getString("title");
				days_numbers[i]=day.getString("daynum");
				data.put("title", day.getString("title"));
				// zero-pad single digit day numbers so the string sort orders them correctly
				if (daynum<=9){
					// Day 5 is stored as "05"; day 12 stays "12".
					data.put("daynum", "0"+day.getString("daynum"));
				}else{
					data.put("daynum",day.getString("daynum"));
				}

				// A missing field throws and stops the loop; maps already added stay in myList.
				data.put("summary",day.getString("summary"));
				data.put("poster_url", day.getString("poster_url"));
				data.put("icon_url", day.getString("icon_url"));
				myList.add(data);	
				i++;
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Get Local Ip Address and return the address as String */

	public String getLocalIpAddress(){
		// Reads the Wi-Fi connection's IPv4 address as an int and formats it as dotted text.
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return Formatter.formatIpAddress(ipAddress);
	}

	//Returns the current time in milliseconds as a string.
	public String getCurrentTimeStamp() {
		// Milliseconds since the epoch as decimal text, sent as the time_stamp parameter.
		return Long.toString(new Date().getTime());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
