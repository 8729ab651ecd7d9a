/*
 * Drives the login request for LoginActivity. While the request runs, the login button is disabled
 * and a loading dialog with its message is shown; dismissDialog re-enables the button. A status of
 * 0 saves the returned user and starts a UserInfoPresenter load, whose LoginSyncListener closes
 * the screen. Any other status hides the loading and toasts the server's error message.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.entity.UserObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class LoginResponseHandler extends ApiResponseHandler {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        this.activity.loginBtn.setClickable(false);
        this.activity.loadingDialog.setMessage("登录中...");
        this.activity.showLoading();
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        this.activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.loginBtn.setClickable(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        UserObj result = JSON.parseObject(response, UserObj.class);
        if (result != null && result.getStatus() == 0) {
            this.activity.loginHelper.saveUser(result.getUser());

            // On success the loading stays visible; it is hidden only when
            // LoginSyncListener.onFinish runs after the user-info load.
            UserInfoPresenter presenter = new UserInfoPresenter(this.activity);
            presenter.setListener(new LoginSyncListener(this));
            presenter.loadUserInfo();
        } else {
            this.activity.hideLoading();
            if (result != null) {
                this.activity.showToast(result.getErrorMsg());
            }
        }
    }

}
