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
			
			SpannableString ssphone=new SpannableString("555.010.0199");
		    ssphone.setSpan(new URLSpan("tel:5550100199"), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		    TextView t7=(TextView) view.findViewById(R.id.textView7);
		    t7.setText(ssphone);
		    t7.setMovementMethod(LinkMovementMethod.getInstance());
		    
		    
		    TextView t4=(TextView) view.findViewById(R.id.textView6);
		    t4.setText(Html.fromHtml("<a href=\"http://www.member-portal.example\">member-portal.example</a>"));
		    t4.setMovementMethod(LinkMovementMethod.getInstance());
		    
		    TextView t5=(TextView) view.findViewById(R.id.textView5);
		    t5.setText(Html.fromHtml("<a href=\"mailto:info@member-portal.example\">info@member-portal.example</a>"));
		    t5.setMovementMethod(LinkMovementMethod.getInstance());

		}
		return view;
	}
}
