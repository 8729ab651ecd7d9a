/*
 * Button listener for BuyOrderResponseHandler's error dialog. A click only dismisses the
 * MessageDialog and leaves the buy screen as it is.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class DismissOnClickListener implements View.OnClickListener {

    final MessageDialog dialog;
    final BuyOrderResponseHandler buyHandler;
    DismissOnClickListener(BuyOrderResponseHandler buyHandler,
            MessageDialog dialog) {
        this.buyHandler = buyHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
