/*
 * Confirm button of the YeePay bind success dialog. It only dismisses the dialog; the dismiss
 * listener then returns the card and finishes the screen.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class YeePayBindCardOkListener implements View.OnClickListener {

    final YeePayBindCardSuccessListener listener;
    final MessageDialog dialog;

    YeePayBindCardOkListener(YeePayBindCardSuccessListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
