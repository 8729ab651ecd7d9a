/*
 * Handles the home page response by parsing it into a Home object and then refreshing each part of
 * HomeFragment in turn. It records the server time and restarts a one-second timer that drives
 * HomeRefreshTask. It then replaces the banner and product lists and updates the new-message icon.
 * Last, it may show a one-off activity advert dialog.
 */
package com.minedor.shark.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.entity.Banner;
import com.minedor.shark.entity.Home;
import com.minedor.shark.entity.HomeActivity;
import com.minedor.shark.entity.HomeProduct;
import com.minedor.shark.entity.Product;
import com.minedor.shark.widget.dialog.BannerDialog;

import java.util.List;

import org.apache.http.Header;

class HomeResponseHandler extends ApiResponseHandler {

	final HomeFragment homeFragment;
	
	HomeResponseHandler(HomeFragment homeFragment, Context context) {
		super(context);
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void dismissDialog() {
		super.dismissDialog();
		homeFragment.scrollView.stopLoading();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Home data = JSONObject.parseObject(content, Home.class);
		// serverTime holds the server's clock in milliseconds, so later ticks can work from server
		// time rather than the device clock.
		homeFragment.serverTime = data.getNowDate().getTime();
		
        // Cancelling the previous timer before creating a new one keeps a single ticking task even
        // when the page is refreshed repeatedly.
        if (homeFragment.countdownTimer != null) {
        	homeFragment.countdownTimer.cancel();
        }
		homeFragment.countdownTimer = new java.util.Timer();
		// A delay of 0 and a period of 1000 means the first tick fires at once and then one
		// follows every second.
		homeFragment.countdownTimer.schedule(new HomeRefreshTask(this), 0, 1000);
		
		// Banner
		homeFragment.banners.clear();
		List<Banner> bannerList = data.getBannerList();
		// A missing banner list leaves the cleared list empty rather than failing.
		if (bannerList != null) {
			homeFragment.banners.addAll(bannerList);
		}
		homeFragment.bannerView.notifyDataSetChanged();
		homeFragment.bannerView.startTurning(5000);
		
        // 产品
		homeFragment.products.clear();
		HomeProduct homeProduct = data.getCompetitiveProducts();
		// Either level, the product group or its list, may be absent; in both cases the product
		// list stays empty after the clear.
		if (homeProduct != null) {
			List<Product> products = homeProduct.getList();
			if (products != null) {
				homeFragment.products.addAll(products);
			}
		}
		homeFragment.productAdapter.notifyDataSetChanged();
		
		// 消息更新
		homeFragment.hasNewMessage = (data.getNewMessage() > 0);
		homeFragment.refreshMessageIcon();
		
		// 活动广告
		HomeActivity activity = data.getActivity();
		if (activity != null) {
			AppPrefs prefs = new AppPrefs(homeFragment.getActivity());
			String imgUrl = activity.getImgString();
			// The image URL is recorded through saveScreenAdv before the dialog opens, and the
			// dialog gets the advert's target URL.
			if (prefs.shouldShowScreenAdv(imgUrl)) {
				prefs.saveScreenAdv(imgUrl);
				BannerDialog dialog = new BannerDialog(homeFragment.getActivity(), imgUrl, activity.getUrlString());
				dialog.show();
			}
		}
    }
}
