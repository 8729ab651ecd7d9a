/*
 * Follows the user-info reload after a YeePay card is verified. Only onFinish acts: it hides
 * loading and shows a success dialog whose button and dismiss listener return the card and close
 * the screen.
 */
package com.minedor.shark.ui;

import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.widget.dialog.MessageDialog;

class YeePayBindCardSuccessListener implements UserInfoPresenter.UserInfoListener {

    final YeePayBindCardVerifyHandler owner;

    YeePayBindCardSuccessListener(YeePayBindCardVerifyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() { }

    @Override
    public void onError() { }

    @Override
    public void onFinish() {
        owner.activity.hideLoading();

        MessageDialog dialog = new MessageDialog(owner.activity);
        dialog.setContent("绑卡成功");
        dialog.setLeftButton("确定", new YeePayBindCardOkListener(this, dialog));
        dialog.setOnDismissListener(new YeePayBindCardDismissListener(this));
        dialog.show();
    }

    @Override
    public void onSuccess() { }

}
