package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.utils.ClipboardUtil;
import com.minedor.shark.widget.dialog.MessageDialog;

class CustomerServiceCallListener implements View.OnClickListener {
    final CustomerServiceActivity activity;
    final MessageDialog dialog;
    final String phone;

    CustomerServiceCallListener(CustomerServiceActivity customerServiceActivity, MessageDialog messageDialog, String numberStr) {
        activity = customerServiceActivity;
        dialog = messageDialog;
        phone = numberStr;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog is closed first. The label and dashes are removed before dialing, so
        // "客服热线:400-123-4567" opens the dialer with "4001234567".
        ClipboardUtil.callPhone(activity, phone.replace("客服热线:", "").replace("-", ""));
    }
}
