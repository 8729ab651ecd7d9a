package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.utils.ClipboardUtil;
import com.minedor.shark.widget.dialog.MessageDialog;

class CustomerServiceCopyListener implements View.OnClickListener {
    final CustomerServiceActivity activity;
    final MessageDialog dialog;
    final String phone;

    CustomerServiceCopyListener(CustomerServiceActivity customerServiceActivity, MessageDialog messageDialog, String numberStr) {
        activity = customerServiceActivity;
        dialog = messageDialog;
        phone = numberStr;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog is closed first. Dashes are removed before copying, so "400-123-4567" is
        // copied as "4001234567".
        ClipboardUtil.copy(activity, phone.replace("-", ""));
    }
}
