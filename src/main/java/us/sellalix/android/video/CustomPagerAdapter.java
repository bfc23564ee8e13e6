/*
 * Supplies one page per drawable id in LoadingImageActivity's imageResIds array. Each position
 * gets an ImageView stretched with FIT_XY, which is removed when the pager discards it.
 */
package us.sellalix.android.video;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import us.sellalix.android.onehundredday.LoadingImageActivity;

/**
 * One page per splash screen of LoadingImageActivity, each an image of that drawable.
 */
public class CustomPagerAdapter extends PagerAdapter {

	Context mContext;
	Integer[] imageResIds;

	public CustomPagerAdapter(Context context) {
		mContext = context;
		// The cast means this adapter can only be built from a LoadingImageActivity; it keeps a
		// reference to that activity's array.
		imageResIds = ((LoadingImageActivity) context).imageResIds;
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView returned by instantiateItem, so identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(imageResIds[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
