/*
 * Loads the home page announcement for HomeFragment, storing it on status 0 and asking the
 * fragment to redraw its notice afterwards.
 */
package com.minedor.shark.fragment;

import android.content.Context;

import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.NoticeObj;

import org.apache.http.Header;

class NoticeResponseHandler extends ApiResponseHandler {
	
	final HomeFragment homeFragment;
	
	NoticeResponseHandler(HomeFragment homeFragment, Context context) {
		super(context);
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void dismissDialog() {
		super.dismissDialog();
		// Runs whatever the response was, so a failed request redraws the notice the fragment
		// already held.
		homeFragment.refreshNotice();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		NoticeObj obj = com.alibaba.fastjson.JSON.parseObject(content, NoticeObj.class);
		if (0 == obj.getStatus()) {
			// A non-zero status keeps the previous notice instead of clearing it.
			homeFragment.notice = obj.getAnnouncement();
		}
	}
}
