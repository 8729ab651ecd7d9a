package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.utils.ClipboardUtil;
import com.minedor.shark.widget.dialog.MessageDialog;

/**
 * Closes the dialog and opens the dialer with activity.hotline; nothing else is shared.
 */
class PrizeDetailCallClickListener implements View.OnClickListener {

    final PrizeDetailActivity activity;
    final MessageDialog dialog;

    PrizeDetailCallClickListener(PrizeDetailActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ClipboardUtil.callPhone(this.activity, this.activity.hotline);
    }

}
