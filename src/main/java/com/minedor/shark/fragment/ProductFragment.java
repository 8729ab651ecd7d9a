/*
 * Hosts three product lists in a ViewPager under three text tabs, and keeps the tab colours and a
 * sliding indicator in step with the selected page. A tab click only moves the pager. The pager
 * then calls onPageSelected, the one place that recolours the tabs and animates the indicator, so
 * swipes and clicks share one path. The pages are ProductListFragment instances held in the
 * fragments list, and the inner adapter serves them through the child fragment manager. The screen
 * width is captured in onCreate and must be set before initViews sizes the indicator.
 */
package com.minedor.shark.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财产品页
 */
public class ProductFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Both constants are shared in form with UserCenterFragment; PAGE_NAME is passed to onPageStart and
	 * onPageEnd, so the two calls use the same string.
	 */
	private final static String TAG = "ProductFm";
	private final static String PAGE_NAME = "ProductFm(理财产品页面)";

	private AbView_t_t_t actionBar;
	private TextView onsellText;
	private TextView soldoutText;
	private TextView honourText;
	private ViewPager viewPager;
	private View indicatorView;

	/**
	 * Pixel width from ScreenUtils, read in onCreate; the indicator's width and each of its three
	 * x targets are fractions of it.
	 */
	private int screenWidth;

	private ProductPagerAdapter pagerAdapter;
	/**
	 * Page order: index 0, 1 and 2 must match the tab indices in onClick and onPageSelected.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public final static ProductFragment newInstance() {
		return new ProductFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] size = ScreenUtils.getScreenSize(getActivity());
		screenWidth = size[0];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_product, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
	}

	private void initViews() {
		actionBar = (AbView_t_t_t) getView().findViewById(R.id.abView);
		onsellText = (TextView) getView().findViewById(R.id.productOnsellText);
		onsellText.setOnClickListener(this);
		soldoutText = (TextView) getView().findViewById(R.id.productSoldoutText);
		soldoutText.setOnClickListener(this);
		honourText = (TextView) getView().findViewById(R.id.productHonourText);
		honourText.setOnClickListener(this);

		viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

		// initViews runs on every onActivityCreated, so the list is cleared first to keep exactly
		// three pages when the view is rebuilt.
		fragments.clear();
		// The type values are handed unchanged to each list page, which sends its type to the
		// product API.
		fragments.add(ProductListFragment.newInstance(2));
		fragments.add(ProductListFragment.newInstance(3));
		fragments.add(ProductListFragment.newInstance(4));
		pagerAdapter = new ProductPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		indicatorView = getView().findViewById(R.id.indicatorView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
		// The indicator is a sixth of the screen: with a 1080 px width it is 180 px, half of a 360
		// px third.
		params.width = screenWidth / 6;
		indicatorView.setLayoutParams(params);

		// Setting the adapter does not report the first page to the listener, so page 0 is applied
		// by hand to colour the tabs and place the indicator.
		onPageSelected(0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.productOnsellText:
			viewPager.setCurrentItem(0);
			break;
		case R.id.productSoldoutText:
			viewPager.setCurrentItem(1);
			break;
		case R.id.productHonourText:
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
	public void onPageSelected(int position) {
		// Each branch makes one tab red and the other two black, and aims the indicator's x at (4
		// * position + 1) / 12 of the width, which centres the sixth-wide bar in its third. With
		// 1080 px the targets are 90, 450 and 810. Only positions 0 to 2 are handled, matching the
		// three pages.
		ObjectAnimator animator = null;
		if (position == 0) {
			onsellText.setTextColor(getResources().getColor(R.color.red));
			soldoutText.setTextColor(getResources().getColor(R.color.black));
			honourText.setTextColor(getResources().getColor(R.color.black));
			animator = ObjectAnimator.ofFloat(indicatorView, "x", screenWidth / 12);
		}
		else if (position == 1) {
			onsellText.setTextColor(getResources().getColor(R.color.black));
			soldoutText.setTextColor(getResources().getColor(R.color.red));
			honourText.setTextColor(getResources().getColor(R.color.black));
			animator = ObjectAnimator.ofFloat(indicatorView, "x", screenWidth * 5 / 12);
		}
		else if (position == 2) {
			onsellText.setTextColor(getResources().getColor(R.color.black));
			soldoutText.setTextColor(getResources().getColor(R.color.black));
			honourText.setTextColor(getResources().getColor(R.color.red));
			animator = ObjectAnimator.ofFloat(indicatorView, "x", screenWidth * 9 / 12);
		}
		animator.setInterpolator(new DecelerateInterpolator());
		// setFrameDelay is static, so this 3 ms frame delay applies to every nineoldandroids
		// animator in the process, not only this one.
		ValueAnimator.setFrameDelay(3L);
		// The animation starts from the indicator's current x, so going from tab 0 to tab 2 slides
		// across in one 600 ms decelerating move.
		animator.setDuration(600L).start();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Serves pages straight from the outer fragments list, so the page count follows its size.
	 */
	class ProductPagerAdapter extends FragmentPagerAdapter {

		public ProductPagerAdapter() {
			// The child fragment manager is used because the pages are nested inside this
			// fragment.
			super(getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
