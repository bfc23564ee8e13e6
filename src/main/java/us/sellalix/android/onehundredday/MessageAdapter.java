/*
 * Shows an array of "message|time" strings as list rows, splitting each entry and putting the two
 * parts into the message and time text views.
 */
package us.sellalix.android.onehundredday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MessageAdapter extends ArrayAdapter {

	Context context;

	String[] values;

	final LayoutInflater inflator;

	public MessageAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.values = objects;
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every call; convertView is ignored.
		View view = inflator.inflate(R.layout.message_list, parent, false);

		TextView msg = (TextView) view.findViewById(R.id.message_tv);
		TextView date = (TextView) view.findViewById(R.id.time_tv);

		// each entry is "message|time"
		String arr[] = values[position].toString().split("[|]");
		if (view != null) {
			if (msg != null) {
				msg.setText("" + arr[0].toString());
			}
			if (date != null) {
				date.setText("" + arr[1].toString());
			}

		}

		return view;
	}
}
