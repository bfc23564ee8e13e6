/*
 * Adapts a list of IdeaListItem objects for a list view. Each position becomes a list_row row
 * whose row_title shows getIdealistString; the item's URL is not used here.
 */
package us.sellalix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import us.sellalix.android.onehundredday.IdeaListItem;
import us.sellalix.android.onehundredday.R;

/**
 * One list_row per guide, showing its title in the list's order.
 */
public class IdeaAdapter extends ArrayAdapter<IdeaListItem> {

	final LayoutInflater inflator;

	public IdeaAdapter(Context context, ArrayList<IdeaListItem> objects) {
		super(context, R.layout.list_row, objects);
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent is passed only for layout parameters; with attachToRoot false the list stays
		// in charge of adding the row.
		View view = inflator.inflate(R.layout.list_row, parent, false);
		TextView title = (TextView) view.findViewById(R.id.row_title);
		title.setText(getItem(position).getIdealistString());
		return view;
	}
}
