/*
 * Listens to the user-info load that follows registration and acts only in onFinish. The start,
 * error and success hooks are empty. When the load finishes, it hides the loading view and shows a
 * cancelable success dialog.
 */
package com.minedor.shark.ui;

import com.minedor.shark.core.UserInfoPresenter;
import com.minedor.shark.widget.dialog.MessageDialog;

class RegisterSuccessDialogCallback implements UserInfoPresenter.UserInfoListener {
    final RegisterSubmitCallback handler;
    final Boolean redPacket;

    RegisterSuccessDialogCallback(RegisterSubmitCallback handler, Boolean redPacket) {
        this.handler = handler;
        this.redPacket = redPacket;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
        this.handler.activity.hideLoading();
        MessageDialog dialog = new MessageDialog(this.handler.activity);
        dialog.setTitle("注册成功");
        dialog.setCancelable(true);
        // The back key can dismiss the dialog but outside taps cannot. Both the OK button and the
        // back key lead to the dismiss listener, which ends the activity.
        dialog.setCanceledOnTouchOutside(false);
        // redPacket is unboxed here. The submit callback always passes a non-null value, because
        // it derives it from a null check.
        if (redPacket) {
            dialog.setContent("新手红包已发放至账户");
        }

        dialog.setLeftButton("确定", new RegisterSuccessOkListener(this, dialog));
        dialog.setOnDismissListener(new RegisterSuccessDismissListener(this));
        dialog.show();
    }

    @Override
    public void onSuccess() {
    }
}
