/*
 * Attached to the cancel-redeem button when a redemption is reserved and its window is still open.
 * A click asks for confirmation; the dialog's cancel button just closes it, and its confirm button
 * calls the activity's cancelRedeem.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class CancelRedeemConfirmListener implements View.OnClickListener {

    final AssetDetailHandler owner;

    CancelRedeemConfirmListener(AssetDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MessageDialog dialog = new MessageDialog(owner.activity);
        dialog.setContent("亲，确认取消赎回吗？每个阶段只有一次赎回机会哦!");
        dialog.setButtons("取消", new CancelRedeemCancelListener(this, dialog), "取消赎回", new CancelRedeemOkListener(this, dialog));
        dialog.show();
    }

}
