/*
 * Handles the bind verification response, with the loading dialog showing a confirming message
 * while the request runs. On status 0 the activity's real name and ID number go onto the cached
 * user and user info is reloaded, with YeePayBindCardSuccessListener finishing the flow. On
 * failure, or a non-zero status with its error toast, loading is hidden.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.User;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class YeePayBindCardVerifyHandler extends ApiResponseHandler {

    final YeePayBindCardActivity activity;

    YeePayBindCardVerifyHandler(YeePayBindCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();

        activity.loadingDialog.setMessage("绑卡确认中...");
        activity.showLoading();
    }

    @Override
    public void onFailure(String content) {
        super.onFailure(content);

        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BaseMsg msg = JSON.parseObject(response, BaseMsg.class);
        if (msg.getStatus() == 0) {
            // With no cached user the save is skipped, but the reload still runs.
            User user = activity.helper.getUser();
            if (user != null) {
                user.setRealName(activity.realName);
                user.setIdCard(activity.idcardNum);
                activity.helper.saveUser(user);
            }

            // Loading is not hidden here; it stays up until the success listener's onFinish.
            UserInfoPresenter presenter = new UserInfoPresenter(activity);
            presenter.setListener(new YeePayBindCardSuccessListener(this));
            presenter.loadUserInfo();
        } else {
            activity.hideLoading();
            activity.showToast(msg.getErrorMsg());
        }
    }

}
