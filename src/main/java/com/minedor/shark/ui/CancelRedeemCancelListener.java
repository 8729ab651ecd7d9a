/*
 * Click handler for the cancel button of the cancel-redemption confirmation. It only closes the
 * dialog, so no request is sent.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class CancelRedeemCancelListener implements View.OnClickListener {

    final CancelRedeemConfirmListener listener;
    final MessageDialog dialog;

    CancelRedeemCancelListener(CancelRedeemConfirmListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
