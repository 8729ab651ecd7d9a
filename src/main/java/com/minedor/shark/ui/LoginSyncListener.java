/*
 * Completes a successful login once the follow-up user-info load ends. onFinish hides the loading,
 * toasts success, sets result code 1 for the caller and closes LoginActivity; the other callbacks
 * do nothing.
 */
package com.minedor.shark.ui;

import com.minedor.shark.core.UserInfoPresenter;

class LoginSyncListener implements UserInfoPresenter.UserInfoListener {

    final LoginResponseHandler loginHandler;

    LoginSyncListener(LoginResponseHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {
        this.loginHandler.activity.hideLoading();
        this.loginHandler.activity.showToast("登录成功");
        this.loginHandler.activity.setResult(1);
        this.loginHandler.activity.finish();
    }

    @Override
    public void onSuccess() {
    }

}
