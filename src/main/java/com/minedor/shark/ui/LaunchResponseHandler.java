/*
 * Handles the launch-screen API response. A request failure, or a LaunchObj with a blank URL,
 * sends LaunchActivity to the main screen. Otherwise the image at the URL is loaded into the
 * activity's launchImage with the activity's loading listener, and that listener decides what
 * happens next.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.LaunchObj;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.ImageLoaderUtil;
import com.minedor.shark.utils.StringUtil;

import org.apache.http.Header;

class LaunchResponseHandler extends ApiResponseHandler {

    final LaunchActivity activity;

    LaunchResponseHandler(LaunchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        this.activity.goToMain();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        LaunchObj result = JSON.parseObject(response, LaunchObj.class);
        String url = result.getUrl();
        // A blank URL means there is no launch image, so there is nothing to wait for.
        if (StringUtil.isBlank(url)) {
            this.activity.goToMain();
        } else {
            ImageLoaderUtil.displayImage(url, R.color.trans, this.activity.launchImage, this.activity.imageLoadListener);
        }
    }

}
