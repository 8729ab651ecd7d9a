/*
 * Fetches the asset summary for MyAssetFragment and writes the outcome straight into that
 * fragment's package-private fields. showDialog records the current user key and drops the cached
 * result. onSuccess stores a result with status 0 along with its load time. dismissDialog then
 * binds the stored result or blanks the amounts, and stops the pull-to-refresh indicator.
 */
package com.minedor.shark.fragment;

import android.content.Context;

import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.AssetObj;

import org.apache.http.Header;

class AssetResponseHandler extends ApiResponseHandler {

	final MyAssetFragment fragment;

	AssetResponseHandler(MyAssetFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void showDialog() {
		super.showDialog();

		// 用户标识
		this.fragment.userKey = this.fragment.userManager.getUserKey();
		// 清除资产
		this.fragment.assetObj = null;
	}

	@Override
	public void dismissDialog() {
		super.dismissDialog();

		// A response with a non-zero status leaves assetObj null, since showDialog cleared it, so
		// the amounts are blanked instead of showing stale values.
		if (this.fragment.assetObj != null) {
			this.fragment.bindAsset(this.fragment.assetObj);
		} else {
			this.fragment.clearAmounts();
		}
		this.fragment.scrollView.stopLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		AssetObj assetObj = com.alibaba.fastjson.JSON.parseObject(content,
				AssetObj.class);
		if (0 == assetObj.getStatus()) {
			this.fragment.assetObj = assetObj;
			this.fragment.assetLoadTime = System.currentTimeMillis();
		} else {
			this.fragment.showToast(assetObj.getErrorMsg());
		}
	}
}
