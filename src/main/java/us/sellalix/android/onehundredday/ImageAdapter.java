/*
 * Fills each row of a day list from a map of strings, reading the keys daynum, title, summary and
 * poster_url. The poster address and the row's image view go to BitmapManager.
 */
package us.sellalix.android.onehundredday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends ArrayAdapter<HashMap<String, String>>{

	Context context;
	final LayoutInflater inflator;
	ArrayList<HashMap<String, String>> dayList;
	public ImageAdapter(Context context, int textViewResourceId,
			ArrayList<HashMap<String, String>> objects) {
		super(context, textViewResourceId, objects);
		this.context=context;
		this.dayList = objects;

		inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
	}

	@SuppressLint("UseValueOf")
	@Override public View getView(int position, View convertView,ViewGroup parent) {
        
        // Inflates a new row on each call without reusing convertView.
        View view = inflator.inflate(R.layout.days_list,parent, false);
        
        TextView name = (TextView)view.findViewById(R.id.list_title);
        TextView daynum = (TextView)view.findViewById(R.id.list_day);
        TextView summery = (TextView)view.findViewById(R.id.list_summery);
        ImageView img = (ImageView)view.findViewById(R.id.list_img);
        HashMap<String, String> list = dayList.get(position);
        if(view!=null){
        	// parseInt throws NumberFormatException for a missing or non-numeric daynum; for 9 or
        	// less the value must be one character longer than the day, for example "07" parses to
        	// 7 and shows "Day: 7", while "12" shows "Day: 12".
        	if(daynum!=null){
				 // single-digit days drop their first character
				 if(Integer.parseInt(list.get("daynum"))<=9){
					 daynum.setText("Day: "+list.get("daynum").toString().substring(1));
				 }else {
					 daynum.setText("Day: "+list.get("daynum").toString());
				 }
				 
				}
        	
        	if(summery!=null){
        		summery.setText(list.get("summary").toString());
    		}
        	
			if(name!=null){
				name.setText(list.get("title").toString());
			}
			
			if(img!=null){
				// Requests a 100 by 100 image for this row's poster_url through the shared
				// BitmapManager instance.
				BitmapManager.INSTANCE.loadBitmap(list.get("poster_url").toString(), img, 100, 100);
			}
			
		}
        
        
        
        return view;
    }
	
	/**
	 * Opens the address's content as a stream and decodes it into a Drawable; any exception is
	 * printed and the result is null.
	 */
	private Drawable LoadImageFromWebOperations(String url)
    {
		Drawable gridImg;
		try
        {
			gridImg = Drawable.createFromStream((InputStream)new URL(url).getContent(), "src name");
        }catch (Exception e) {
			System.out.println("Exc="+e);
			gridImg = null;
		}
          return gridImg;
    }

}
