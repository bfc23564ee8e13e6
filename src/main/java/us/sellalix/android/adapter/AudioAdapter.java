/*
 * Adapts a list of AudioalistItem objects for a list view. Each position becomes a row inflated
 * from list_row, and its row_title text is the item's getAudiolistString value.
 */
package us.sellalix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import us.sellalix.android.businessobject.AudioalistItem;
import us.sellalix.android.onehundredday.R;

/**
 * One list_row per audio, showing its title in the list's order.
 */
public class AudioAdapter extends ArrayAdapter<AudioalistItem> {

	final LayoutInflater inflator;

	public AudioAdapter(Context context, ArrayList<AudioalistItem> objects) {
		super(context, R.layout.list_row, objects);
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing parent with attachToRoot false gives the row the list's layout parameters
		// without adding it to the list, which adds rows itself.
		View view = inflator.inflate(R.layout.list_row, parent, false);
		TextView title = (TextView) view.findViewById(R.id.row_title);
		title.setText(getItem(position).getAudiolistString());
		return view;
	}
}
