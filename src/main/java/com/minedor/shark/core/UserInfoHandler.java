/*
 * Handles the user-info response for UserInfoPresenter. On status 0 it copies the returned
 * identity fields onto the stored User and saves it; otherwise it reports an error. It also maps
 * the base handler's dialog show and dismiss hooks to the listener's onStart and onFinish. Because
 * presenter.listener is read at each callback, a listener that is set or cleared mid-request is
 * honored.
 */
package com.minedor.shark.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.TempUser;
import com.minedor.shark.entity.TempUserObj;
import com.minedor.shark.entity.User;
import com.minedor.shark.utils.Logger;

import org.apache.http.Header;

class UserInfoHandler extends ApiResponseHandler {

    final UserInfoPresenter presenter;

    UserInfoHandler(UserInfoPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String responseBody) {
        Logger.error(UserInfoPresenter.TAG, responseBody);
        if (presenter.listener != null) {
            presenter.listener.onError();
        }
    }

    /**
     * This handler is built with the one-argument constructor, so the base has no dialog and
     * super.showDialog does nothing; only the listener call has an effect.
     */
    @Override
    public void showDialog() {
        super.showDialog();
        if (presenter.listener != null) {
            presenter.listener.onStart();
        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (presenter.listener != null) {
            presenter.listener.onFinish();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        TempUserObj obj = JSON.parseObject(responseBody, TempUserObj.class);
        // Status 0 with a stored user is the only success; a null parse result, any other status
        // or no stored user (logged out meanwhile) goes to onError.
        if (obj != null && obj.getStatus() == 0 && presenter.userStore.getUser() != null) {
            User user = presenter.userStore.getUser();

            TempUser tmpUser = obj.getUser();
            // Each Original value fills the plain field, and its counterpart fills the matching
            // Protected field.
            user.setSex(obj.getSex());
            user.setIdCard(tmpUser.getIdCardOriginal());
            user.setProtectedIdCard(tmpUser.getIdCard());
            user.setRealName(tmpUser.getRealNameOriginal());
            user.setProtectedRealName(tmpUser.getRealName());
            user.setMobile(tmpUser.getMobileOriginal());
            user.setProtectedMobile(tmpUser.getMobile());

            // saveUser also replaces the static cached user, so every UserStore instance sees
            // these fields at once.
            presenter.userStore.saveUser(user);

            if (presenter.listener != null) {
                presenter.listener.onSuccess();
            }
        } else {
            if (presenter.listener != null) {
                presenter.listener.onError();
            }
        }
    }
}
