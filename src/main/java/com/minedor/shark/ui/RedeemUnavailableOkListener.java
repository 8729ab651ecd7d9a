/*
 * Only button of the redemption-used notice. It closes the dialog without sending any request.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RedeemUnavailableOkListener implements View.OnClickListener {

    final RedeemUnavailableListener listener;
    final MessageDialog dialog;

    RedeemUnavailableOkListener(RedeemUnavailableListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
