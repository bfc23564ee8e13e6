/*
 * Hosts a ViewPager of four fragments built by PageFragment.newInstance from the page index. The
 * action bar is titled from the "top_ten_action_key" intent extra, and its up button finishes the
 * activity.
 */
package us.sellalix.android.onehundredday;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

/**
 * Pages through the four top ten pages of PageFragment.
 */
public class ToptenActivity extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topten);

		ActionBar action = getActionBar();
		action.setTitle(getIntent().getStringExtra("top_ten_action_key"));
		action.setDisplayHomeAsUpEnabled(true);

		pager = (ViewPager) findViewById(R.id.topten_pager);
		// FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
		// that position yet.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return PageFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				// Fixed at four pages, indexes 0 to 3; the last one holds the contact links.
				return 4;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
