package us.sellalix.android.onehundredday;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.google.android.gcm.GCMRegistrar;

/**
 * Talks to the programme's push registration endpoint; network work, so never on the UI thread.
 */
public final class ServerUtilities {

	/**
	 * Sends the registration id and marks the device registered once the server accepts it.
	 */
	public static void register(Context context, String regId) {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://www.goalapp.example/gcm/register.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		try {
			// An encoding failure here is an IOException and is caught below like a network error.
			post.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = client.execute(post);
			// Only a 200 marks the device registered. Any other status leaves the flag as it was.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				GCMRegistrar.setRegisteredOnServer(context, true);
			}
		} catch (IOException e) {
			// The failure is only logged; nothing here retries the registration.
			Log.e("ServerUtilities", "register failed", e);
		}
	}
}
