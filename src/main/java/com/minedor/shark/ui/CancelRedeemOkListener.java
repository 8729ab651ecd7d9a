/*
 * Confirm button of the cancel-redemption dialog. It closes the dialog first, then calls
 * cancelRedeem on the detail activity, reached through the confirm listener's handler.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class CancelRedeemOkListener implements View.OnClickListener {

    final CancelRedeemConfirmListener listener;
    final MessageDialog dialog;

    CancelRedeemOkListener(CancelRedeemConfirmListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.owner.activity.cancelRedeem();
    }

}
