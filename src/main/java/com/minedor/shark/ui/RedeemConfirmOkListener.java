/*
 * Confirm button of the redeem dialog. The dialog closes before submitRedeem runs on the detail
 * activity, which is reached through the confirm listener's handler.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemConfirmOkListener implements View.OnClickListener {

    final RedeemConfirmListener listener;
    final MessageDialog dialog;

    RedeemConfirmOkListener(RedeemConfirmListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.owner.activity.submitRedeem();
    }

}
