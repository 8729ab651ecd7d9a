/*
 * Handles the SMS-code request on the second registration step. While the request runs, the send
 * button is replaced by a progress bar, and the two are swapped back on dismissal. A zero status
 * starts the activity's countdown with the countdown value from the reply. Any other status toasts
 * the error text, and no countdown starts.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.SmsCodeObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class RegisterSmsCodeCallback extends ApiResponseHandler {
    final Register2Activity activity;
    RegisterSmsCodeCallback(Register2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        activity.sendCodeProgressBar.setVisibility(View.VISIBLE);
        activity.sendCodeButton.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        activity.sendCodeProgressBar.setVisibility(View.GONE);
        activity.sendCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        SmsCodeObj obj = JSON.parseObject(response, SmsCodeObj.class);
        if (obj.getStatus() == 0) {
            this.activity.startCountdown(obj.getCountdown());
        } else {
            activity.showToast(obj.getErrorMsg());
        }
    }
}
