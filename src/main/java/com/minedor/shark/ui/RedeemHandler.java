/*
 * Handles a redeem request's response. On status 0 it toasts success, flags the status as changed
 * and reloads the detail so the redeem area is rebuilt from the new state. Otherwise it toasts the
 * server's error.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class RedeemHandler extends ApiResponseHandler {

    final AssetDetailActivity activity;

    RedeemHandler(AssetDetailActivity activity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BaseMsg msg = JSON.parseObject(response, BaseMsg.class);
        if(msg.getStatus() == 0) {
            activity.showToast("赎回成功");
            // This handler only ever sets the flag to true; it never clears it.
            activity.statusChanged = true;
            activity.loadDetail();
        } else {
            activity.showToast(msg.getErrorMsg());
        }
    }

}
