/*
 * Closes the registration screen with result code 1 whenever the success dialog is dismissed, by
 * OK or by the back key, so the caller sees that registration completed.
 */
package com.minedor.shark.ui;

import android.content.DialogInterface;

class RegisterSuccessDismissListener implements DialogInterface.OnDismissListener {
    final RegisterSuccessDialogCallback callback;
    RegisterSuccessDismissListener(RegisterSuccessDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.handler.activity.setResult(1);
        callback.handler.activity.finish();
    }
}
