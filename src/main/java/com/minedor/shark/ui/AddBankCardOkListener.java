/*
 * Click handler for the success dialog's confirm button. It only dismisses the dialog, which fires
 * the dismiss listener registered alongside it; that listener returns the card and finishes the
 * activity.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class AddBankCardOkListener implements View.OnClickListener {

    final AddBankCardSuccessListener listener;
    final MessageDialog dialog;

    AddBankCardOkListener(AddBankCardSuccessListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
