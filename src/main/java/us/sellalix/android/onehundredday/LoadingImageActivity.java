/*
 * Shows the intro pages in a ViewPager with a circle indicator and turns them automatically until
 * Get Started is tapped. That tap opens MainActivity, plays a sound, stops the timer and closes
 * this screen. A Handler reruns one Runnable every four seconds after a one-second first delay,
 * and onStop removes it too.
 */
package us.sellalix.android.onehundredday;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.viewpagerindicator.CirclePageIndicator;

import us.sellalix.android.video.CustomPagerAdapter;

/**
 * Image Pager class
 */
public class LoadingImageActivity extends FragmentActivity {
	public static final String EXTRA_IMAGE = "extra_image";

	private CustomPagerAdapter mCustomPagerAdapter;
	
	private ImageView loadingIMG;
	private Button getStartedBTN;
	private ViewPager mViewPager;
	
	Handler handler;
	Runnable runnable;
	ViewPager viewPager;
	CirclePageIndicator mIndicator;
	int i=0;
	/**
	 * Only the length, 11, is read in the shown code, as the wrap point of the auto-advance loop.
	 */
	public  Integer[] imageResIds = {
				R.drawable.screen1,
				R.drawable.screen2,
				R.drawable.screen3,
				R.drawable.screen4,
				R.drawable.screen5,
				R.drawable.screen6,
				R.drawable.screen7,
				R.drawable.screen8,
				R.drawable.screen9,
				R.drawable.screen10,
				R.drawable.screen11
					
	};
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash_image_detail_pager);
		getStartedBTN=(Button)findViewById(R.id.asidp_get_started_btn);
		
		// Set up here, before the button handler calls playSound.
		Effects.getInstance().init(this);
		
		viewPager = (ViewPager) findViewById( R.id.pager );
		//hide action bar
		getActionBar().hide();
		
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		mCustomPagerAdapter = new CustomPagerAdapter(this);
		viewPager.setAdapter(mCustomPagerAdapter);
        mIndicator.setViewPager(viewPager);
        
        // Auto start of viewpager
        handler = new Handler();
        // The runnable keeps its own counter i. At one second the current page 0 equals i, so
        // nothing moves and i becomes 1. Each later run finds the page one behind i, moves to the
        // next page and leaves i one past it. Once i passes 11 it resets to 0 and the pager jumps
        // back to page 0.
        runnable = new Runnable() {
        int i=0;
            public void run() {
                int nextItem = viewPager.getCurrentItem();
                if ( nextItem != i ) {
                    int page = viewPager.getCurrentItem()+1;
                    viewPager.setCurrentItem(page);
                    i=page;
                } 
                
            i++;
            if ( i > imageResIds.length ){
                i = 0;
                viewPager.setCurrentItem(i);
            }
            handler.postDelayed(this, 4000);
            }
        };
        handler.postDelayed(runnable, 1000);
        
        getStartedBTN.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(LoadingImageActivity.this,MainActivity.class);
				startActivity(intent);
				Effects.getInstance().playSound(1);
				handler.removeCallbacks(runnable);
				finish();
			}
		});
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed by returning true; every other key goes to the default
		// handling.
		if(keyCode==KeyEvent.KEYCODE_MENU){
			
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
		
	}
	protected void onStop() {
		super.onStop();
		// Leaving this screen ends it, so returning to the app never shows the pager again; the
		// pager loop stops with it.
		handler.removeCallbacks(runnable);
		finish();
	}
	
}
