/*
 * Shows one day of a hundred-day programme. onCreate reads login values from the launching intent,
 * sets the action-bar greeting and starts a worker thread that runs startCurrentDay.
 * startCurrentDay takes the day either from the DAY_ID extra or from the server via getCurrentDay,
 * fetches that day's details with getDayInfo, downloads the poster and posts the text and image
 * back to the UI thread. The fields it fills (current_day, media_url, audio_url, poster_url) are
 * read later by the video and audio click handlers. refreshOnclick runs AsyncTaskRunner to pull
 * the list of previous days and store it through DatabaseAdapter.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import us.sellalix.android.businessobject.DayNumber;
import us.sellalix.android.database.DatabaseAdapter;

public class DayActivity extends Activity {
	TextView text_welcome,text_today,text_remaining,text_title,text_summary;
	
	ImageView posterImage,today_day_IMG;
	TextView today_day_TV;
	
	/**
	 * Filled by startCurrentDay from the day_info JSON. They start empty, so if that fetch fails
	 * the views get blank text and the poster download fails on an empty URL.
	 */
	String daynum="",title="",summary="",poster_url="";
	
	/**
	 * App_Key, Username and password come from intent extras and are read by AsyncTaskRunner when
	 * it is constructed. current_day is set in startCurrentDay, and the video and audio handlers
	 * need it to be numeric before they run.
	 */
	private String App_Key,Username,password,current_day ;
	private String media_url ,audio_url;
	ProgressBar bar;
	
	
	DatabaseAdapter databaseAdapter;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day);
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		text_welcome=(TextView)findViewById(R.id.textWelcome);
		text_today=(TextView)findViewById(R.id.textToday);
		text_remaining=(TextView)findViewById(R.id.textRemaining);
		
		
		text_title=(TextView)findViewById(R.id.textTitle);
		text_summary=(TextView)findViewById(R.id.textSummary);
		posterImage=(ImageView)findViewById(R.id.imagePoster);
		
		today_day_IMG=(ImageView)findViewById(R.id.today_day_img);
		today_day_TV=(TextView)findViewById(R.id.today_day_tv);

		today_day_IMG.setImageResource(R.drawable.todayiconactive);
		today_day_TV.setTextColor(Color.parseColor("#3E7AFF"));
		
		// These extras use mixed-case keys; the intent built just below uses upper-case keys.
		App_Key=getIntent().getStringExtra("App_Key");
		Username=getIntent().getStringExtra("Username");
    	password=getIntent().getStringExtra("Password");
    	
    	final Intent i = new Intent(this, DayActivity.class);
    	i.putExtra("USERNAME", Username);
    	i.putExtra("PASSWORD", password);
    	i.putExtra("APP_KEY", App_Key);
    	ActionBar mActionBar = getActionBar();
    	String name = getIntent().getStringExtra("NAME");
    	 // A missing or empty NAME extra falls back to the name saved in preferences, and then to
    	 // "". In that last case the title reads "Welcome:" with nothing after it.
    	 if(name==null || (name!=null && name.length()<=0)) {
    		 name = getSharedPreferences("100_days_users_settings", MODE_PRIVATE).getString("name","");
    	 }
    	 mActionBar.setTitle("Welcome:"+name);
    	 
 		
        // Runs synchronously on the UI thread before the fetch starts. It may switch Wi-Fi on but
        // does not wait for a connection.
        checkAvailableConnection();
        
        text_summary.setMovementMethod(new ScrollingMovementMethod());
        
        
		
		// The day is fetched off the main thread; startCurrentDay posts the views back to it.
		new Thread(new Runnable() {
			public void run() {
				startCurrentDay();
			}
		}).start();
		
	}
	
	/**
	 * Recreates this activity with DAY_STATUS "current", so startCurrentDay asks the server for
	 * the day. The new intent carries no login or NAME extras.
	 */
	public void todayOnclick(View v)
	{
		bar.setVisibility(View.VISIBLE);
		final Intent i = new Intent(this, DayActivity.class);
		i.putExtra("DAY_STATUS","current");
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);	
	}
	
	/**
	 * The progress bar shown here is hidden again in AsyncTaskRunner.onPostExecute.
	 */
	public void refreshOnclick(View v)
	{
		
		bar.setVisibility(View.VISIBLE);

		AsyncTaskRunner runner=new AsyncTaskRunner();
	   runner.execute();
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to a DaysActivity already on the back stack, if there is
	 * one, and finishes the screens above it.
	 */
	public void previousOnclick(View v)
	{
		bar.setVisibility(View.VISIBLE);
		final Intent i = new Intent(this, DaysActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);	
	}
	
	public void homeOnclick(View v)
	{
		bar.setVisibility(View.VISIBLE);
		final Intent i = new Intent(this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);	
	}
	
	public void logoutOnclick(View v)
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_logout);		
		TextView title = (TextView)dialog.findViewById(R.id.text_title);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		// if button is clicked, clear the stored api key, go back to the main screen and close the dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Writing "none" makes the stored key equal the default that getCurrentDay and
				// getDayInfo use when no key is saved.
				editor.putString("api_key", "none");
				editor.commit();
				final Intent i = new Intent(DayActivity.this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		    		
				startActivity(i);
				dialog.dismiss();
			}
		});
		dialog.show();	
	}
	
	/**
	 * Sends a GET with action get_current_day, the stored api_key and the current millisecond
	 * timestamp, and returns the response body. A non-200 status or an I/O failure returns an
	 * empty string, which makes the JSONObject constructor in startCurrentDay throw.
	 */
	public String getCurrentDay() {
		StringBuilder builder = new StringBuilder();
		// Permits all operations on the calling thread, so StrictMode does not reject network
		// access. When called from startCurrentDay, this already runs on a worker thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		String remote_ip = "10.10.10.10";
		String time_stamp = getCurrentTimeStamp();
		String login = "demo_user";
		String pass = "PASSWORD_PLACEHOLDER";
		SharedPreferences settings = getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
		String api_key = settings.getString("api_key", "none");	
		StringBuilder url = new StringBuilder()
			.append("https://api.example/membership/plugins/protect/amserialnumbers/api.php?")
			.append("remote_ip=").append(remote_ip).append("&")
			.append("time_stamp=").append(time_stamp).append("&")
			.append("action=get_current_day").append("&")
			.append("login=").append(login).append("&")
			.append("pass=").append(pass).append("&")
			.append("api_key=").append(api_key).append("&")
			.append("day=").append("&")
			.append("device=phone").append("&")
			.append("submit=Submit");
		// HTTP call
		HttpClient client = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url.toString());
		try {
            HttpResponse response = client.execute(httpget);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity ent = response.getEntity();
                InputStream content = ent.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                // readLine drops line terminators, so a multi-line body is joined into one string.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
            }
        }
        catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
		// Reached after the request completes or after either caught exception, and releases the
		// client's connections.
		client.getConnectionManager().shutdown();

		return builder.toString();
	}
	
	
	/**
	 * Builds the same request as getCurrentDay, but with action get_day_info and the given number
	 * in daynum; no device parameter is sent. It likewise returns an empty string on failure.
	 */
	public String getDayInfo(String day_number) {
		StringBuilder builder = new StringBuilder();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		String remote_ip = "10.10.10.10";
		String time_stamp = getCurrentTimeStamp();
		String login = "demo_user";
		String pass = "PASSWORD_PLACEHOLDER";
		SharedPreferences settings = getSharedPreferences("100_days_users_settings", MODE_PRIVATE);
		String api_key = settings.getString("api_key", "none");	
		StringBuilder url = new StringBuilder()
			.append("https://api.example/membership/plugins/protect/amserialnumbers/api.php?")
			.append("remote_ip=").append(remote_ip).append("&")
			.append("time_stamp=").append(time_stamp).append("&")
			.append("action=get_day_info").append("&")
			.append("login=").append(login).append("&")
			.append("pass=").append(pass).append("&")
			.append("api_key=").append(api_key).append("&")
			.append("daynum=").append(day_number).append("&")
			.append("submit=Submit");
		// HTTP call
		HttpClient client = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url.toString());
		try {
            HttpResponse response = client.execute(httpget);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity ent = response.getEntity();
                InputStream content = ent.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
            }
        }
        catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
		client.getConnectionManager().shutdown();

		return builder.toString();
	}
	
	
	/**
	 * Runs on the worker thread started in onCreate. A DAY_STATUS of "other" takes the day from
	 * the int DAY_ID extra; any other value asks the server. Any exception, such as a missing
	 * DAY_STATUS extra or a non-JSON reply from getCurrentDay, lands in the outer catch and leaves
	 * the views as they were.
	 */
	public void  startCurrentDay (){
		try
		{
	    String day_status=getIntent().getExtras().getString("DAY_STATUS");
	    // If the server branch throws, this value stays in current_day and is what the video and
	    // audio handlers send.
	    current_day ="1";
	    /*****************Current day if condition************************/
	  if(day_status.equals("other")){
		  // Bundle.getInt returns 0 when DAY_ID is absent, which gives day "0".
		  current_day=String.valueOf(getIntent().getExtras().getInt("DAY_ID"));
		
	  }else{

			String get_key_string = getCurrentDay();
			JSONObject get_key_jobj = new JSONObject(get_key_string);
			JSONObject response = get_key_jobj.getJSONObject("response");
			 current_day = response.getString("day");
	  }
		String get_day_info = getDayInfo(current_day);
		// A JSON failure here is caught locally, so the fields keep their earlier values (empty on
		// a first run) and the poster download and view update still run.
		try {
			JSONObject get_day_info_jobj = new JSONObject(get_day_info);
			JSONObject response = get_day_info_jobj.getJSONObject("response");
			JSONObject day_info = response.getJSONObject("day_info");
			daynum = day_info.getString("daynum");
			title = day_info.getString("title");
			summary = day_info.getString("summary");
			poster_url = day_info.getString("poster_url");
			media_url = day_info.getString("media_url");
			audio_url = day_info.getString("audio_url");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
			
		
			Bitmap bitmap = null;
			try {
				// An empty poster_url makes new URL throw MalformedURLException. bitmap then stays
				// null, and setImageBitmap(null) clears the image view.
				InputStream poster = (InputStream)new URL(poster_url).getContent();
				bitmap = BitmapFactory.decodeStream(poster);
				poster.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Copied into a final local so the UI runnable can capture it.
			final Bitmap posterBitmap = bitmap;
			runOnUiThread(new Runnable() {
				public void run() {
					text_title.setText(title);
					text_summary.setText(summary);
					posterImage.setImageBitmap(posterBitmap);
					text_welcome.setText("Welcome");
					// Worked example: daynum "37" gives 100 - 37 = 63, shown as "Remaining: 63
					// days". A daynum above 100, such as "120", blanks the today line and shows 0
					// remaining. A non-numeric daynum, including the empty default, throws before
					// either text is set.
					int d=100;
					try {
						int d_today = Integer.parseInt(daynum);
						if(d_today<=100){
								int d_remaining = d - d_today;
							text_today.setText("Today is day "+daynum);
							text_remaining.setText("Remaining: "+String.valueOf(d_remaining)+" days");
						}else{
							text_today.setText("");				
							text_remaining.setText("Remaining: 0 days");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Chooses by which network type is available, not by which is connected. With Wi-Fi available
	 * no toast is shown; with only mobile available a toast appears; with neither, Wi-Fi is
	 * switched on and a toast says so. The null checks cover devices that report no network of
	 * that type.
	 */
	public void checkAvailableConnection(){
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if (wifi != null && wifi.isAvailable()) {
			WifiManager myWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			myWifiManager.getConnectionInfo();
			
		} else if (mobile != null && mobile.isAvailable()) {
			Toast.makeText(this, "3G Available", Toast.LENGTH_LONG).show();
		
		}else{
			WifiManager myWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			myWifiManager.setWifiEnabled(true);
			Toast.makeText(this, "No Network Available and wifi is turn on", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Passes the day as an int DAY_ID, plus media_url, to DayVideoActivity. parseInt throws if
	 * current_day is not numeric.
	 */
	public void onVideoClicked(View v){
		 bar.setVisibility(View.VISIBLE);
			/*
			 * Launch the video activity using an Intent object
			 */
			Intent intent = new Intent(this,DayVideoActivity.class);
			
			int day_num=Integer.parseInt(current_day);
			intent.putExtra("DAY_ID", day_num);
			
			intent.putExtra("media_url",media_url);
			startActivity(intent);
	}
	
	/**
	 * Also forwards poster_url, from which DayAudioActivity builds its image address.
	 */
	public void onAudioClicked(View v){
		 bar.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this,DayAudioActivity.class);
			
			int day_num=Integer.parseInt(current_day);
			intent.putExtra("DAY_ID", day_num);
			
			intent.putExtra("audio_url",audio_url);
			intent.putExtra("poster_url",poster_url);
			startActivity(intent);
	}
	
	public String getLocalIpAddress(){  
	    WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);  
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
	    int ip = wifiInfo.getIpAddress();  
	    return Formatter.formatIpAddress(ip);
	}
	
	/**
	 * Returns milliseconds since the epoch as a decimal string, used as the time_stamp request
	 * parameter.
	 */
	public String getCurrentTimeStamp(){
		Date mydate =new Date();
		
		long time = mydate.getTime();
		
		return Long.toString(time);
		
	}
	
	
	/**
	 * Fetches the previous-days list off the UI thread and stores it. Its field initialisers run
	 * when refreshOnclick constructs it, so the URL fixes the timestamp and login values at that
	 * moment. Username and password pass through Uri.encode; App_Key is appended unencoded.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
	     
	    private String resp;
	    String remote_ip = "10.10.10.10";
		String time_stamp = getCurrentTimeStamp();
		StringBuilder url = new StringBuilder()
		.append("https://api.example/membership/plugins/protect/amserialnumbers/api.php?")
		.append("remote_ip=").append(remote_ip).append("&")
		.append("time_stamp=").append(time_stamp).append("&")
		.append("action=get_previous_days").append("&")
		.append("login=").append(Uri.encode(Username)).append("&")
		.append("pass=").append(Uri.encode(password)).append("&")
		.append("api_key=").append(App_Key).append("&")
		.append("daynum=").append("103").append("&")
		.append("submit=Submit").append("&")
		.append("device=android");
	    
	    HttpClient client;
	   
	 
	    @Override
	    protected String doInBackground(String... params) {
	        publishProgress("Sleeping..."); // Calls onProgressUpdate()
	        StringBuilder builder=null;
	        try {
	        	 builder = new StringBuilder();
	        	client = new DefaultHttpClient();
	    		HttpGet httpget = new HttpGet(url.toString());
	    		 try {
	    	            HttpResponse response = client.execute(httpget);
	    	            StatusLine statusLine = response.getStatusLine();
	    	            int statusCode = statusLine.getStatusCode();
	    	            if (statusCode == HttpStatus.SC_OK) {
	    	                HttpEntity ent = response.getEntity();
	    	                InputStream content = ent.getContent();
	    	                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	    	                String line;
	    	                while ((line = reader.readLine()) != null) {
	    	                    builder.append(line);
	    	                }
	    	                reader.close();
	    	            }
	    	        }
	    	        catch (ClientProtocolException e) {
	    	            e.printStackTrace();
	    	        }
	    		 finally {
	    			 client.getConnectionManager().shutdown();
	    		 }
	            
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	     	        // A failed request or a non-200 status returns an empty string here.
	     	        return builder.toString();
	    }
	     @Override
	     protected void onPostExecute(String result) {
	       	bar.setVisibility(View.GONE);
	          try {
					JSONObject get_response_jobj = new JSONObject(result);
					JSONObject response = get_response_jobj.getJSONObject("response");
					String num_day=response.getString("daynum");
					int day_number = 0;
					if (num_day != null && num_day.length() > 0) {
						
						try
						{
							day_number = Integer.parseInt(num_day);
						}
						catch(NumberFormatException nfe)
						{
							nfe.printStackTrace();
						}
					} 
					JSONObject  PreviousDays = response.getJSONObject("previous_days");
					List<DayNumber> dayNumbers = new ArrayList<DayNumber>();
					
					for (int i=0;i<day_number;i++)
					{
						JSONObject dayJobj = PreviousDays.getJSONObject(""+i);
						DayNumber daynumber = new DayNumber();
						daynumber.setDaynum(dayJobj.getString("daynum"));
						daynumber.setTitle(dayJobj.getString("title"));
						daynumber.setMedia_url(dayJobj.getString("media_url"));
						daynumber.setAudio_url(dayJobj.getString("audio_url"));
						daynumber.setPoster_url(dayJobj.getString("poster_url"));
						daynumber.setIcon_url(dayJobj.getString("icon_url"));
						daynumber.setSummary(dayJobj.getString("summary"));
						dayNumbers.add(daynumber);
						
					}
					
					//****Database****
					 databaseAdapter = new DatabaseAdapter(DayActivity.this);
					databaseAdapter.open();
					databaseAdapter.insertDaysData(dayNumbers);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
	      }
	 
	
	     @Override
	    protected void onPreExecute() {
	    }
	 
	     @Override
	    protected void onProgressUpdate(String... text) {
	    }
	 }
	
	 /**
	  * Hides the progress bar that the navigation and media buttons show before leaving, once this
	  * screen is visible again.
	  */
	 @Override
	    protected void onResume() {
	    	super.onResume();
	         bar.setVisibility(View.INVISIBLE);

	    }
}
