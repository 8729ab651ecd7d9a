/*
 * Attached to the gray redeem button when the status text names a stage outside the redeem period.
 * A click shows a notice dialog whose only button closes it.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemNotDueListener implements View.OnClickListener {

    final AssetDetailHandler owner;

    RedeemNotDueListener(AssetDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MessageDialog dialog = new MessageDialog(owner.activity);
        dialog.setContent("亲, 当前不是赎回期哦!");
        dialog.setLeftButton("确定", new RedeemNotDueOkListener(this, dialog));
        dialog.show();
    }

}
