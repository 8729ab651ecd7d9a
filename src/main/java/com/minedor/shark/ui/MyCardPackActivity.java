/*
 * Shows three card-pack lists in a swipeable pager, with a row of tabs above it and a sliding
 * indicator under the tabs. initViews fills cardPacks with the three CardPackFragment pages and
 * gives them to the pager through the inner adapter. It then sizes the indicator and calls
 * onPageSelected(0) so the first tab starts highlighted. A tab tap goes through onClick to
 * setCurrentItem, and the pager reports page changes back to onPageSelected, so tapping and
 * swiping end in the same recolour-and-slide code. Analytics session timing follows onResume and
 * onPause.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.fragment.CardPackFragment;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Three tabs over a pager of three card-pack fragments. Positions must agree in cardPacks, onClick
 * and onPageSelected: 0 is red, 1 is interest and 2 is vouchers.
 */
public class MyCardPackActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Taken from index 0 of ScreenUtils.getScreenSize. Every indicator width and position is a
	 * fraction of it, so it must be set before onPageSelected first runs.
	 */
	private int screenWidth;
	private TextView redMoneyText;
	private TextView interestCardText;
	private TextView voucherText;
	private View indicatorView;
	
	private ViewPager viewPager;
	private CardPackPagerAdapter pagerAdapter;
	/**
	 * Owned by the activity and read by index in the adapter, so the order of the adds in
	 * initViews decides which page sits under which tab.
	 */
	private List<Fragment> cardPacks = new ArrayList<Fragment>();
	private AbView_t_t_t actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_cardpack);

		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause; both calls must stay together for the
		// session timing to close.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		int[] screenSize = ScreenUtils.getScreenSize(this);
		screenWidth = screenSize[0];
		
		actionBar = (AbView_t_t_t) findViewById(R.id.abView);
		actionBar.bindBack(this);
		
		redMoneyText = (TextView) findViewById(R.id.redmoneyText);
		redMoneyText.setOnClickListener(this);
		
		interestCardText = (TextView) findViewById(R.id.interestCardText);
		interestCardText.setOnClickListener(this);
		
		voucherText = (TextView) findViewById(R.id.voucherText);
		voucherText.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);
		
		// Cleared first so that running initViews again would not append a second set of three
		// pages behind the first.
		cardPacks.clear();
		Fragment redFragment = CardPackFragment.newInstance("red");
		cardPacks.add(redFragment);
		Fragment interestFragment = CardPackFragment.newInstance("interest");
		cardPacks.add(interestFragment);
		Fragment voucherFragment = CardPackFragment.newInstance("vouchers");
		cardPacks.add(voucherFragment);
		// Built after the list is filled, because getCount reports cardPacks.size() to the pager.
		pagerAdapter = new CardPackPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		
		indicatorView = findViewById(R.id.indicatorView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
		// Makes the indicator half a tab wide. Each tab is screenWidth / 3, so on a 1080 px screen
		// the indicator is 1080 / 3 / 2 = 180 px, with integer division.
		params.width = screenWidth / 3 / 2;
		indicatorView.setLayoutParams(params);
		
		// Called directly because setting the adapter does not report the initial page as
		// selected; without this call no tab would be red.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		// Only moves the pager. The highlight and animation happen in onPageSelected once the
		// pager reports the change.
		switch (v.getId()) {
		case R.id.redmoneyText:
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.interestCardText:
			viewPager.setCurrentItem(1);
			break;
				
		case R.id.voucherText:
			viewPager.setCurrentItem(2);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	// Highlights the selected tab and slides the indicator under it
	@Override
	public void onPageSelected(int position) {
		if(position == 0)
		{
			redMoneyText.setTextColor(getResources().getColor(R.color.red));
			interestCardText.setTextColor(getResources().getColor(R.color.black));
			voucherText.setTextColor(getResources().getColor(R.color.black));
			
			// Centres the half-tab indicator in the first tab. That tab spans 0 to width/3 and the
			// indicator is width/6 wide, so its left edge is width/12; on 1080 px that is 90,
			// covering 90 to 270 around the tab centre at 180.
			ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "x", screenWidth/12);
			animator.setInterpolator(new DecelerateInterpolator());
	        // setFrameDelay is static and applies to every ValueAnimator of this library in the
	        // process, not only to this animator.
	        ValueAnimator.setFrameDelay(3);
	        animator.setDuration(600).start();
		}
		else if(position == 1)
		{
			redMoneyText.setTextColor(getResources().getColor(R.color.black));
			interestCardText.setTextColor(getResources().getColor(R.color.red));
			voucherText.setTextColor(getResources().getColor(R.color.black));
			
			ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "x",
					screenWidth * 5 / 12);
			animator.setInterpolator(new DecelerateInterpolator());
	        ValueAnimator.setFrameDelay(3);
	        animator.setDuration(600).start();
		}
		else
		{
			// Any position other than 0 or 1 lands here. Page 2 starts at 8/12, plus the 1/12
			// inset gives 9/12, for example 810 on 1080 px.
			redMoneyText.setTextColor(getResources().getColor(R.color.black));
			interestCardText.setTextColor(getResources().getColor(R.color.black));
			voucherText.setTextColor(getResources().getColor(R.color.red));
			
			ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "x",
					screenWidth * 9 / 12);
			animator.setInterpolator(new DecelerateInterpolator());
	        ValueAnimator.setFrameDelay(3);
	        animator.setDuration(600).start();
		}
	}
	
	/**
	 * An inner, non-static class, so it can read cardPacks and the activity's support fragment
	 * manager. getItem serves fragments straight from the list, and getCount follows its size,
	 * which is 3 after initViews.
	 */
	class CardPackPagerAdapter extends FragmentPagerAdapter {
		public CardPackPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return cardPacks.get(position);
		}

		@Override
		public int getCount() {
			return cardPacks.size();
		}
	}
}
