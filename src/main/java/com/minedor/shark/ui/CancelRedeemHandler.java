/*
 * Handles the server reply to a cancel-redeem request made from AssetDetailActivity. The JSON body
 * is parsed into BaseMsg. Status 0 shows a success toast, sets the activity's statusChanged flag
 * and reloads its detail; any other status toasts the server's error message.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.base.BaseMsg;

import org.apache.http.Header;

/**
 * 取消赎回请求处理类
 *
 */
class CancelRedeemHandler extends ApiResponseHandler {
    final AssetDetailActivity detailActivity;

    CancelRedeemHandler(AssetDetailActivity detailActivity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.detailActivity = detailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BaseMsg baseMsg = JSON.parseObject(response, BaseMsg.class);
        if (baseMsg.getStatus() == 0) { // 成功

            detailActivity.showToast("取消赎回成功");
            detailActivity.statusChanged = true;
            detailActivity.loadDetail();
        } else {
            detailActivity.showToast(baseMsg.getErrorMsg());
        }
    }
}
