/*
 * Handles the server's answer to a bank-card submission. The activity's loading dialog shows while
 * the request runs and is hidden on failure or on a non-zero status, which also toasts the
 * server's error. On status 0 the entered real name and ID card are stored on the cached user and
 * user info is reloaded. Loading stays up through that reload until AddBankCardSuccessListener
 * takes over.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.entity.BankCardObj;
import com.minedor.shark.entity.User;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class AddBankCardSubmitHandler extends ApiResponseHandler {

    final AddBankCardActivity activity;
    final String realName;
    final String idCard;

    AddBankCardSubmitHandler(AddBankCardActivity activity, Context context, String realName, String idCard) {
        super(context);
        this.activity = activity;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void showDialog() {
        super.showDialog();

        activity.loadingDialog.setMessage("提交中, 请稍候...");
        activity.showLoading();
    }

    @Override
    public void onFailure(String content) {
        super.onFailure(content);

        activity.hideLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BankCardObj obj = JSON.parseObject(response, BankCardObj.class);
        if (obj.getStatus() == 0) {
            User user = activity.userManager.getUser();
            // With no cached user the save is skipped, but the user-info reload below still runs.
            if (user != null) {
                user.setRealName(realName);
                user.setIdCard(idCard);
                activity.userManager.saveUser(user);
            }

            // The handler passes itself and the parsed response to the listener. The listener then
            // reaches the activity through the handler and the bank card through the response.
            UserInfoPresenter presenter = new UserInfoPresenter(activity);
            presenter.setListener(new AddBankCardSuccessListener(this, obj));
            presenter.loadUserInfo();
        } else {
            activity.hideLoading();
            activity.showToast(obj.getErrorMsg());
        }
    }

}
