package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class CustomerServiceDismissListener implements View.OnClickListener {
    final CustomerServiceActivity activity;
    final MessageDialog dialog;

    CustomerServiceDismissListener(CustomerServiceActivity customerServiceActivity, MessageDialog messageDialog) {
        activity = customerServiceActivity ;
        dialog = messageDialog ;
    }

    @Override
    public void onClick(View view) {
        // This closes the dialog without calling anyone. The call action is in
        // CustomerServiceCallListener.
        dialog.dismiss();
    }
}
