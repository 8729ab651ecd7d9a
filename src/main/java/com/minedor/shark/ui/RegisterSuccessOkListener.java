/*
 * Dismisses the registration success dialog when its OK button is clicked. Finishing the screen is
 * left to the dialog's dismiss listener.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RegisterSuccessOkListener implements View.OnClickListener {
    final RegisterSuccessDialogCallback callback;
    final MessageDialog dialog;
    RegisterSuccessOkListener(RegisterSuccessDialogCallback callback, MessageDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
