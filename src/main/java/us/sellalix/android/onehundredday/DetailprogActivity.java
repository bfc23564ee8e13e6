/*
 * Shows a program overview page in a WebView, under an action bar titled from the
 * "program_details_key" extra, with a progress bar until the page finishes loading. Links open
 * inside the same view, and Back steps through its history before leaving the screen. The
 * remaining click handlers start other screens or a text share chooser. The idea and audio
 * handlers show any start-up error in a simple alert through dialogMsg.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DetailprogActivity extends Activity{
	ImageView home_detailprog_img;
	TextView home_detailprog_tv;
	private WebView webView;
	ProgressBar bar;
	/**
	 * Action bar title taken from the intent; it is null if the extra is absent.
	 */
	String detailValue;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		Log.e("Test", "click action");
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's own history, so only a Back press with no earlier page
		// closes the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public void homeOnclick(View v){	
		Intent intent=new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void aboutOnclick(View v){
		// Shows the spinner while ToptenActivity starts.
		bar.setVisibility(View.VISIBLE);
		Intent aboutIntent=new Intent(this, ToptenActivity.class);
		aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(aboutIntent);

	}


	public void giftOnclick(View v){
		bar.setVisibility(View.VISIBLE);
		Intent giftIntent=new Intent(this, GiftActivity.class);
		giftIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(giftIntent);
	}
	/**
	 * Same as homeOnclick: returns to MainActivity, clearing the screens above it with CLEAR_TOP.
	 */
	public void homeOnclickDetailProgram(View v){
		Intent intent=new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void ideaOnclickDetailProgram(View v){
		// If the screen fails to start, the exception text is shown in an alert instead of ending
		// the app.
		try{
		Intent ideaIntent=new Intent(this, IdeaActivity.class);
		ideaIntent.putExtra("idea_header_key", "Goal Setting Ideas");
		ideaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(ideaIntent);
		}catch(Exception e)
		{
			dialogMsg(e.toString());
		}
	}

	public void audioOnclickDetailProgram (View v){
		try{
		Intent audioIntent=new Intent(this, AudioActivity.class);
		audioIntent.putExtra("audio_header_key", "Goal Setting Audios");
		audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(audioIntent);
		}catch(Exception e)
		{
			dialogMsg(e.toString());
		}
		
	}

	public void videoOnclickDetailProgram (View v){
		Intent videoIntent=new Intent(this, VideoActivity.class);
		videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(videoIntent);
	}

	public void shareOnclickDetailProgram (View v){
		try 
		{
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Shares a fixed plain-text message and store link through a chooser; a failure here
			// is caught and dropped without a message.
			String shareBody = "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));

		} 
		catch (Exception e)
		{
		}

	}
	
	/**
	 * Shows msg in a one-button alert; the OK handler does nothing, and pressing the button
	 * dismisses the dialog.
	 */
	public void dialogMsg(String msg)
	{
		AlertDialog alertDialog = new AlertDialog.Builder( DetailprogActivity.this).create();
		alertDialog.setTitle("100 Day Challenge");
		alertDialog.setMessage(msg.toString());
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_prog);

		// Read before the action bar is set up, so its title shows the program name passed in.
		detailValue=this.getIntent().getStringExtra("program_details_key");		 
		ActionBar action = getActionBar();
		action.setTitle(detailValue);
		action.setDisplayHomeAsUpEnabled(true);

		bar=(ProgressBar) findViewById(R.id.progress_bar);
		webView=(WebView) findViewById(R.id.auu_webView);
		// Stays invisible until onPageFinished shows it and hides the progress bar.
		webView.setVisibility(View.INVISIBLE);

		startWebView("http://www.goalapp.example/Apps/sffs-overview.html");
	}
	
	private void startWebView(String url) {

		//Keep links inside the webview and show it once the page has loaded

		webView.setWebViewClient(new WebViewClient() {
			ProgressDialog progressDialog;

			// For redirect new link URL
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing the address to another app.
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			// Runs again on every later page loaded in the view, applying the same visibility each
			// time.
			public void onPageFinished(WebView view, String url) {
				webView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.INVISIBLE);

			}


		});

		// Javascript inabled on webview 
		webView.getSettings().setJavaScriptEnabled(true);

		//Load url in webView

		webView.loadUrl(url);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Same share action as shareOnclickDetailProgram, under a second handler name.
	 */
	public void shareOnclick (View v){
		try 
		{
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "Check out this goal setting app, it's loaded with free videos and other cool stuff. \n https://play.google.com/store/apps/details?id=us.sellalix.android.onehundreddays";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This Cool App.");
			startActivity(Intent.createChooser(sharingIntent, "Share using 100 Day Challenge App"));

		} 
		catch (Exception e)
		{
		}

	}
}
