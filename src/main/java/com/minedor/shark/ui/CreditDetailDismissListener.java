/*
 * Click listener for a WebDialog on the credit detail screen. A click dismisses the dialog that
 * was passed in at construction and does nothing else.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.WebDialog;

class CreditDetailDismissListener implements View.OnClickListener {
    final WebDialog dialog;
    final CreditDetailActivity activity;

    CreditDetailDismissListener(CreditDetailActivity creditDetailActivity, WebDialog creditDialog) {
        activity = creditDetailActivity;
        dialog = creditDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
