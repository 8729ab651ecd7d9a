/*
 * Drives the send-code control during a YeePay bind request. While the request runs, the button is
 * swapped for a progress bar and the phone field is locked. On status 0 the countdown starts;
 * otherwise the error is toasted and the field unlocked.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class YeePayBindCardSubmitHandler extends ApiResponseHandler {

    final YeePayBindCardActivity activity;

    YeePayBindCardSubmitHandler(YeePayBindCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();

        activity.sendCodeButton.setVisibility(View.GONE);
        activity.sendCodeLoadingBar.setVisibility(View.VISIBLE);
        activity.phoneNumEdit.setEnabled(false);
    }

    @Override
    public void onFailure(String content) {
        super.onFailure(content);

        // Failure unlocks the phone field. Success keeps it locked, so the number cannot change
        // after a code is sent.
        activity.phoneNumEdit.setEnabled(true);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();

        // This restores the button and hides the progress bar. The phone field's state is left to
        // onSuccess and onFailure.
        activity.sendCodeButton.setVisibility(View.VISIBLE);
        activity.sendCodeLoadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BaseMsg msg = JSON.parseObject(response, BaseMsg.class);
        if (msg.getStatus() == 0) {
            activity.startCountdown();
        } else {
            activity.showToast(msg.getErrorMsg());

            activity.phoneNumEdit.setEnabled(true);
        }
    }

}
