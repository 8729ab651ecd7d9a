package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

/**
 * OK only dismisses the dialog; the dismiss listener then sets the result and finishes.
 */
class RegisterSuccessOkListener implements View.OnClickListener {
    final RegisterSuccessDialogCallback outer;
    final MessageDialog dialog;
    RegisterSuccessOkListener(RegisterSuccessDialogCallback outer, MessageDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
