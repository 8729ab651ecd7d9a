/*
 * Attached to the gray redeem button when the redeem status is -1. A click shows a notice that
 * this stage's single redemption is used, with one closing button.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemUnavailableListener implements View.OnClickListener {

    final AssetDetailHandler owner;

    RedeemUnavailableListener(AssetDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MessageDialog dialog = new MessageDialog(owner.activity);
        dialog.setContent("亲，每阶段只有一次赎回机会，你已使用，等待下阶段赎回吧!");
        dialog.setLeftButton("确定", new RedeemUnavailableOkListener(this, dialog));
        dialog.show();
    }

}
