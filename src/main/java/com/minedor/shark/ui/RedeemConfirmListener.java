/*
 * Attached to the red redeem button when the redeem status is 0. A click opens a confirmation
 * dialog whose cancel button only closes it and whose confirm button submits the redemption.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemConfirmListener implements View.OnClickListener {

    final AssetDetailHandler owner;

    RedeemConfirmListener(AssetDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MessageDialog dialog = new MessageDialog(owner.activity);
        dialog.setContent("亲，确认要赎回吗？每个阶段只有一次赎回机会哦!");
        dialog.setButtons("取消", new RedeemConfirmCancelListener(this, dialog), "赎回", new RedeemConfirmOkListener(this, dialog));
        dialog.show();
    }

}
