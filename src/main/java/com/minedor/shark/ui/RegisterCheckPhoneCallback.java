/*
 * Handles the reply to the phone-number check on the first registration step. While the request's
 * dialog is up, the next button is made unclickable. It is made clickable again when the dialog is
 * dismissed, which blocks repeat submissions. A zero status moves on to the second step, carrying
 * the phone number; any other status toasts the server's error text.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.CheckPhoneExistObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class RegisterCheckPhoneCallback extends ApiResponseHandler {
    final Register1Activity activity;
    final String phoneNum;

    RegisterCheckPhoneCallback(Register1Activity activity, Context context, String phoneNum) {
        super(context);
        this.activity = activity;
        this.phoneNum = phoneNum;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        activity.nextBtn.setClickable(false);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        activity.nextBtn.setClickable(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        CheckPhoneExistObj obj = JSON.parseObject(response, CheckPhoneExistObj.class);
        if (obj.getStatus() == 0) {
            Intent intent = new Intent(activity, Register2Activity.class);
            intent.putExtra("PhoneNum", this.phoneNum);
            // Request code 1 lets the first step react when the second step returns.
            activity.startActivityForResult(intent, 1);
        } else {
            activity.showToast(obj.getErrorMsg());
        }
    }
}
