/*
 * Handles the final registration submit. While the request runs, the confirm button is locked and
 * a registering message is shown. On success the returned user is saved, and user info is then
 * loaded through a UserInfoPresenter. Its listener, RegisterSuccessDialogCallback, hides the
 * loading view and shows the success dialog when that load finishes. On an error status or a
 * failure, the loading view is hidden here directly.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.entity.RegisterObj;
import com.minedor.shark.entity.User;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class RegisterSubmitCallback extends ApiResponseHandler {
    final Register2Activity activity;
    RegisterSubmitCallback(Register2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        activity.sureButton.setClickable(false);
        activity.loadingDialog.setMessage("注册中...");
        activity.showLoading();
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Makes confirm clickable again when the request dialog closes, undoing the lock set in
        // showDialog.
        activity.sureButton.setClickable(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        RegisterObj obj = JSON.parseObject(response, RegisterObj.class);
        if (obj.getStatus() == 0) {
            User user = obj.getUser();
            this.activity.userStore.saveUser(user);
            // A non-null red field is the only signal used to add the new-user red-packet line to
            // the success dialog.
            Boolean hasRedPacket = obj.getRed() != null;
            UserInfoPresenter presenter = new UserInfoPresenter(activity);
            presenter.setListener(new RegisterSuccessDialogCallback(this, hasRedPacket));
            // The loading view stays shown on this path; the listener's onFinish hides it.
            presenter.loadUserInfo();
        } else {
            activity.hideLoading();
            activity.showToast(obj.getErrorMsg());
        }
    }
}
