/*
 * Supplies the pages of a multi-page about screen. newInstance stores the page index under the
 * "title" argument, and onCreateView chooses a layout from it: indexes 0 to 2 get their own
 * layouts, and any other value, including negatives, gets about_4.
 */
package us.sellalix.android.onehundredday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PageFragment extends Fragment {

	public static PageFragment newInstance(int page) {
		PageFragment pageFragment = new PageFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("title", page);
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		int page = getArguments().getInt("title");
		
		View view;
		if(page == 0){
			view = inflater.inflate(R.layout.about_1, container, false);
			
		}
		else if(page == 1){
			view = inflater.inflate(R.layout.about_2, container, false);
		}
		else if(page == 2){
			view = inflater.inflate(R.layout.about_3, container, false);
		}
		else{
			view = inflater.inflate(R.layout.about_4, container, false);
			
			// The span covers characters 0 to 12, which is the whole twelve-character number
			// shown, so a tap anywhere on it opens the tel: URI.
			SpannableString ssphone=new SpannableString("555.010.0199");
		    ssphone.setSpan(new URLSpan("tel:5550100199"), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		    TextView text_phone=(TextView) view.findViewById(R.id.textView7);
		    text_phone.setText(ssphone);
		    // Without LinkMovementMethod the spans are drawn but taps do nothing; each linked view
		    // sets it for that reason.
		    text_phone.setMovementMethod(LinkMovementMethod.getInstance());
		    
		    
		    TextView text_site=(TextView) view.findViewById(R.id.textView6);
		    // Html.fromHtml turns the anchor into a URLSpan, so only the link text shows and a tap
		    // opens the href.
		    text_site.setText(Html.fromHtml("<a href=\"http://www.member-portal.example\">member-portal.example</a>"));
		    text_site.setMovementMethod(LinkMovementMethod.getInstance());
		    
		    TextView text_email=(TextView) view.findViewById(R.id.textView5);
		    text_email.setText(Html.fromHtml("<a href=\"mailto:info@member-portal.example\">info@member-portal.example</a>"));
		    text_email.setMovementMethod(LinkMovementMethod.getInstance());

		}
		return view;
	}
}
