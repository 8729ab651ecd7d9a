/*
 * Cancel button of the redeem confirmation dialog. It only closes the dialog, so no redeem request
 * is sent.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemConfirmCancelListener implements View.OnClickListener {

    final RedeemConfirmListener listener;
    final MessageDialog dialog;

    RedeemConfirmCancelListener(RedeemConfirmListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
