/*
 * Shows a web page inside the app behind a loading bar, with a row of bottom buttons that open
 * other screens or share the app. onCreate takes the action bar title from the launching intent,
 * marks the home tab active, hides the WebView and starts loading. The WebViewClient built in
 * startWebView reveals the page and hides the bar when loading ends. Back steps through the web
 * history before leaving the screen.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GiftActivity extends Activity {
	
	
	String giftHeaderValue;
	
	ImageView home_gift_IV;
	TextView home_gift_TV;
	ProgressBar bar;

	
	private WebView webView;
	
	/**
	 * Handles the action bar's up icon, which onCreate enables, by finishing this screen; any
	 * other item goes to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
    	
    	Log.e("Test", "click action");
    	
    	switch (item.getItemId()) {
        
    	case android.R.id.home:
    		finish();    		
    		return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }
	
	//home button onclick listener
	public void homeOnclickGift(View v){
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
		// closes the screens above it, this one included, instead of stacking a new copy.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	//about button onclick listener
	public void aboutOnclick(View v){
		Intent aboutIntent = new Intent(this, ToptenActivity.class);
		aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(aboutIntent);
	}
	

	//gift button onclick listener
	public void giftOnclick(View v){
		// Unlike the idea and audio buttons, this intent and the video one carry no header extra.
		Intent giftIntent = new Intent(this, GiftActivity.class);
		giftIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(giftIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);

		// getStringExtra gives null when the launching intent has no gift_header_key extra.
		giftHeaderValue = getIntent().getStringExtra("gift_header_key");
		final ActionBar action = getActionBar();
		action.setTitle(giftHeaderValue);
		action.setDisplayHomeAsUpEnabled(true);
		
		home_gift_IV=(ImageView)findViewById(R.id.home_gift_iv);
		home_gift_TV=(TextView)findViewById(R.id.home_gift_tv);
		
		home_gift_IV.setImageResource(R.drawable.ic_home_active);
		home_gift_TV.setTextColor(Color.parseColor("#3E7AFF"));
		
		
		webView = (WebView)findViewById(R.id.ag_webview);
		bar=(ProgressBar)findViewById(R.id.progress_bar);
		// Stays invisible until onPageFinished, so only the progress bar shows while the page
		// loads.
		webView.setVisibility(View.INVISIBLE);
		startWebView("http://goalsite.example/Apps/submit.html");
	}
	
	private void startWebView(String url) {
		WebViewClient client = new WebViewClient(){
			ProgressDialog progressDialog;
			
			// Loads every followed link in this same WebView and returns true, so the link is not
			// handed to another app.
			@SuppressWarnings("deprecation")
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				
				view.loadUrl(url);
				
				return true;
			}
			public void onLoadResource (WebView view, String url){
			}
			// Runs after each finished load, including links followed later, and each call sets
			// the same two visibilities.
			public void onPageFinished(WebView view, String url) {
				// show the page and hide the loading bar once loading is done
				webView.setVisibility(View.VISIBLE);
				bar.setVisibility(ProgressBar.INVISIBLE);
			}
		};
		
		webView.setWebViewClient(client);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is switched on before loadUrl, so the first page already runs its scripts.
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
	
	@Override
	public void onBackPressed() {
		// Back walks the WebView history first, and the screen itself closes only when there is no
		// earlier page.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}
	//share button onclick listener
	public void shareOnclickGift(View v){
		try{
			// Builds a plain-text send intent and shows the system chooser; any exception is
			// caught and dropped, so a failure shows nothing.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
		
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));
		}catch (Exception e) {
		}
	}
	public void ideaOnclickGift(View v){
		try{ 
			// A failure to start the screen is reported in an alert through dialogMsg.
			Intent ideaIntent = new Intent(GiftActivity.this, IdeaActivity.class);
			ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");
			ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ideaIntent);
			
		}catch (Exception e) {
			dialogMsg(e.toString());
		}
	}
		public void audioOnclickGift(View v){
			try{ 
				Intent audioIntent = new Intent(GiftActivity.this, AudioActivity.class);
				audioIntent.putExtra("audio_header_key", "Goal Setting Audios");
				audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(audioIntent);
				
			}catch (Exception e) {
				dialogMsg(e.toString());
			}
		}
		public void videoOnclickGift(View v){
			
				Intent videoIntent = new Intent(this, VideoActivity.class);
				videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(videoIntent);
		}
		public void dialogMsg(String msg)
		{
			// The OK button also hides the progress bar before the dialog closes.
			AlertDialog alertDialog = new AlertDialog.Builder(GiftActivity.this).create();
	    	alertDialog.setTitle("100 Day Challenge");
	    	alertDialog.setMessage(msg.toString());
	    	
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
	    			bar.setVisibility(ProgressBar.INVISIBLE);
				
				}
			});

	    		// Showing Alert Message
	    	alertDialog.show();
		}
	
}
