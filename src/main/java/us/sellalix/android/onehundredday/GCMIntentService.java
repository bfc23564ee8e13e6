/*
 * Receives GCM callbacks. A new registration id is passed to ServerUtilities.register, while
 * unregistrations and errors are only logged. Each incoming message's "message" extra is
 * rebroadcast under the DISPLAY_MESSAGE action for a receiver to show.
 */
package us.sellalix.android.onehundredday;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Where GCM delivers: a registration goes to the programme's server, a message to the screen.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "unregistered " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Intent display = new Intent("us.sellalix.android.onehundredday.DISPLAY_MESSAGE");
		// Copies only the message text; no other extra of the incoming intent is forwarded.
		display.putExtra("message", intent.getStringExtra("message"));
		context.sendBroadcast(display);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCMIntentService", "error " + errorId);
	}
}
