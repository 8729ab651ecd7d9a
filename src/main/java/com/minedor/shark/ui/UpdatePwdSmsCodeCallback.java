/*
 * Handles the SMS-code request on the password-change screen. While the request is shown, the send
 * button is hidden behind a loading bar, and it is restored on dismissal. A zero status passes the
 * reply's countdown value to the activity's updateCountdown. Any other status toasts the error
 * text without starting a countdown.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.SmsCodeObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class UpdatePwdSmsCodeCallback extends ApiResponseHandler {
    final UpdatePwdActivity activity;
    UpdatePwdSmsCodeCallback(UpdatePwdActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        activity.sendCodeLoadingBar.setVisibility(View.VISIBLE);
        activity.sendCodeBtn.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        activity.sendCodeLoadingBar.setVisibility(View.GONE);
        activity.sendCodeBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        SmsCodeObj obj = JSON.parseObject(response, SmsCodeObj.class);
        if (obj.getStatus() == 0) {
            // The countdown length comes from the server reply, not from a client constant.
            activity.updateCountdown(obj.getCountdown());
        } else {
            activity.showToast(obj.getErrorMsg());
        }
    }
}
