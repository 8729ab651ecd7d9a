/*
 * Only button of the not-redeem-period notice. It closes the dialog and does nothing else.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemNotDueOkListener implements View.OnClickListener {

    final RedeemNotDueListener listener;
    final MessageDialog dialog;

    RedeemNotDueOkListener(RedeemNotDueListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
