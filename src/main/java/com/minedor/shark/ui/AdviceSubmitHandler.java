/*
 * Handles the response to an advice submission. The server's message is toasted whatever the
 * status, and the advice screen closes only when the status is 0.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class AdviceSubmitHandler extends ApiResponseHandler {

    final AdviceActivity activity;

    AdviceSubmitHandler(AdviceActivity activity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BaseMsg msg = JSON.parseObject(response, BaseMsg.class);
        // The toast runs before the status check, so a message sent with a successful status is
        // shown too.
        activity.showToast(msg.getErrorMsg());

        if(msg.getStatus() == 0) {
            activity.finish();
        }
    }

}
