/*
 * Handles the password-change reply; the dialog message and cancel options go straight to the base
 * handler. A zero status toasts the server's message, returns result code 1 and closes the screen.
 * Any other status toasts the error text and leaves the screen open.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class UpdatePwdCallback extends ApiResponseHandler {
    final UpdatePwdActivity activity;
    UpdatePwdCallback(UpdatePwdActivity activity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BaseMsg msg = JSON.parseObject(response, BaseMsg.class);
        if (msg.getStatus() == 0) {
            activity.showToast(msg.getErrorMsg());
            activity.setResult(1);
            activity.finish();
        } else {
            activity.showToast(msg.getErrorMsg());
        }
    }
}
