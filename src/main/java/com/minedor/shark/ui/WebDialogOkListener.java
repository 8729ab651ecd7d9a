/*
 * Closes the web screen's message dialog when its OK button is clicked. Only the dialog is
 * dismissed, and the screen stays open.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class WebDialogOkListener implements View.OnClickListener {
    final WebActivity activity;
    final MessageDialog dialog;
    WebDialogOkListener(WebActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
