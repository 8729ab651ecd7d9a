/*
 * Shows user messages ("U") and system messages ("S") as two ViewPager pages under two text
 * headers and a sliding indicator. Tapping a header sets the pager's page, and the page change is
 * handled in onPageSelected, which recolors the headers and animates the indicator. The indicator
 * is a quarter of the screen wide and is centered under one half of the screen. The screen width
 * must be read before initViews, because both the indicator size and its positions depend on it.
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
import com.minedor.shark.fragment.MessageCenterInnerFragment;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private AbView_t_t_t titleBar;
    private TextView userMessageText;	//用户消息
    private TextView systemMessageText;	//系统消息
    private View indicatorView;	//页标
    private ViewPager viewPager;
    /**
     * Stays 0 until onCreate reads the screen size; initViews and onPageSelected use it only after
     * that.
     */
    private int screenWidth = 0;

    /**
     * The adapter reads this list directly, so its order sets the page indexes: 0 is user messages
     * and 1 is system messages, which matches onClick and onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private MessageCenterPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		//获取屏幕宽度
		screenWidth = ScreenUtils.getScreenSize(this)[0];

		initViews();
	}

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(MessageCenterActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(MessageCenterActivity.this);
    }

	private void initViews() {
        titleBar = (AbView_t_t_t) findViewById(R.id.abView);
        titleBar.bindBack(this);

		userMessageText = (TextView) findViewById(R.id.userMessageText);
		userMessageText.setOnClickListener(this);
		systemMessageText = (TextView) findViewById(R.id.systemMessageText);
		systemMessageText.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

        // Clearing first keeps the list at exactly two pages if initViews runs again.
        fragments.clear();
        fragments.add(MessageCenterInnerFragment.newInstance("U"));
        fragments.add(MessageCenterInnerFragment.newInstance("S"));

		pagerAdapter = new MessageCenterPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		indicatorView = findViewById(R.id.indicatorView);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
		// Example: a screen 1080 wide gives an indicator 270 wide.
		lp.width = screenWidth / 4;
		indicatorView.setLayoutParams(lp);
		
		// Sets the colors and the indicator position for page 0 at startup, without waiting for a
		// page change.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userMessageText:	//用户消息
				viewPager.setCurrentItem(0);
				break;
			case R.id.systemMessageText:	//系统消息
				viewPager.setCurrentItem(1);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		ObjectAnimator animator;

		// Any position other than 0 is treated as the system page.
		if(position == 0) {
			userMessageText.setTextColor(getResources().getColor(R.color.red));
			systemMessageText.setTextColor(getResources().getColor(R.color.black));

			// Integer arithmetic centers the indicator in its half. With a width of 1080, it sits
			// at 135 and spans 135 to 405 within 0 to 540; the other branch gives 1080*5/8=675,
			// which spans 675 to 945 within 540 to 1080.
			float x = screenWidth / 8;
			animator = ObjectAnimator.ofFloat(indicatorView, "x", x);
		} else {
			userMessageText.setTextColor(getResources().getColor(R.color.black));
			systemMessageText.setTextColor(getResources().getColor(R.color.red));

			float x = screenWidth * 5 / 8;
			animator = ObjectAnimator.ofFloat(indicatorView, "x", x);
		}

		//创建动画
        animator.setInterpolator(new DecelerateInterpolator());
        // setFrameDelay is a static setting, so it affects every animator of this library, not
        // only this one.
        ValueAnimator.setFrameDelay(3);
        animator.setDuration(600).start();
	}
	
	
	/**
	 * Being an inner class lets the adapter use the activity's fragment manager and its fragments
	 * list.
	 */
	class MessageCenterPagerAdapter extends FragmentPagerAdapter {
		public MessageCenterPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initViews, so the pager shows those two objects.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

}
