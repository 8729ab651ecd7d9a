/*
 * Shows the first-run guide as pages in a ViewPager. The pager adapter is built with this activity
 * when the field is initialized and is attached in initViews. The inherited gesture flag is turned
 * off, and page starts and ends are reported to analytics in onResume and onPause.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.minedor.shark.R;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.widget.pager.RecyclingPagerAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 数据引导页面
 * 
 */
public class LaunchGuideActivity extends BaseActivity {

	private static final String TAG = "LaunchGuideActivity";
	private static final String PAGE_NAME = "LaunchGuideActivity(引导页面)";

	private ViewPager viewPager;
	
    /**
     * Four guide image ids, kept package-private next to the adapter that is built with this
     * activity.
     */
    int[] guideImages = { R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4 };

    /**
     * Built with this activity when the field is initialized.
     */
    RecyclingPagerAdapter pagerAdapter = new LaunchGuidePagerAdapter(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch_guide);

        gestureEnabled = false;
        
		initViews();
	}
	
	
	private void initViews() {
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The adapter already exists here because field initializers run before onCreate.
		viewPager.setAdapter(pagerAdapter);
	}


	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
	}
}
