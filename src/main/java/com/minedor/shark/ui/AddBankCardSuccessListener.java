/*
 * Follows the user-info reload that comes after a successful bank-card submission. It switches the
 * loading message while the reload runs. When the reload finishes, it hides loading and shows a
 * success dialog whose button and dismiss listener end the flow.
 */
package com.minedor.shark.ui;

import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.entity.BankCardObj;
import com.minedor.shark.widget.dialog.MessageDialog;

class AddBankCardSuccessListener implements UserInfoPresenter.UserInfoListener {

    final AddBankCardSubmitHandler handler;
    final BankCardObj obj;

    AddBankCardSuccessListener(AddBankCardSubmitHandler handler, BankCardObj obj) {
        this.handler = handler;
        this.obj = obj;
    }

    @Override
    public void onStart() {
        handler.activity.loadingDialog.setMessage("更新用户信息中...");
        handler.activity.showLoading();
    }

    @Override
    public void onError() { }

    @Override
    public void onFinish() {
        // onError and onSuccess are empty, so this is the only callback that hides loading and
        // shows the success dialog.
        handler.activity.hideLoading();

        MessageDialog dialog = new MessageDialog(handler.activity);
        dialog.setContent("绑卡成功");
        dialog.setLeftButton("确定", new AddBankCardOkListener(this, dialog));
        dialog.setOnDismissListener(new AddBankCardDismissListener(this));
        dialog.show();
    }

    @Override
    public void onSuccess() { }

}
