/*
 * Handles the phone check in the forgot-password flow. Status 1004 opens UpdatePwdActivity for a
 * result, passing the entered number. Any other status, including 0, only shows the server's error
 * message.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.CheckPhoneExistObj;

import org.apache.http.Header;

class ForgotPwdCheckPhoneHandler extends ApiResponseHandler {
    final ForgotPwdActivity activity;
    final String phoneNum;

    ForgotPwdCheckPhoneHandler(ForgotPwdActivity forgotPwdActivity, Context context, String phoneNumber) {
        super(context);
        activity = forgotPwdActivity;
        phoneNum = phoneNumber;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        CheckPhoneExistObj checkPhoneExistObj = JSON.parseObject(responseString, CheckPhoneExistObj.class);
        // The extras set the title '忘记密码', pass the number and the auth flag from the response,
        // and mark the target as the forgot case with sending requested at once. Request code 1 is
        // the code ForgotPwdActivity receives with the result.
        if (checkPhoneExistObj.getStatus() == 1004) {
            Intent intent = new Intent(activity, UpdatePwdActivity.class);
            intent.putExtra("KEY_Title", "忘记密码");
            intent.putExtra("PhoneNum", phoneNum);
            intent.putExtra("IsAuthen", checkPhoneExistObj.getIsAuthen());
            intent.putExtra("IsForget", true);
            intent.putExtra("IsSendNow", true);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.showToast(checkPhoneExistObj.getErrorMsg());
        }
    }
}
