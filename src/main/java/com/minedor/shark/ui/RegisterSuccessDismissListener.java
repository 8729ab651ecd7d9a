package com.minedor.shark.ui;

import android.content.DialogInterface;

/**
 * Every dismissal, by OK or by back, returns result 1 and closes the registration screen.
 */
class RegisterSuccessDismissListener implements DialogInterface.OnDismissListener {
    final RegisterSuccessDialogCallback outer;
    RegisterSuccessDismissListener(RegisterSuccessDialogCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.outer.activity.setResult(1);
        outer.outer.activity.finish();
    }
}
