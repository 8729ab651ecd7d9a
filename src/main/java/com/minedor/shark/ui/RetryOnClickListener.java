/*
 * The 继续等待 button of OrderFinishHandler's timeout dialog. It closes the dialog and asks
 * ProductFinishActivity to load the order detail again.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class RetryOnClickListener implements View.OnClickListener {

    final OrderFinishHandler handler;
    final MessageDialog dialog;
    RetryOnClickListener(OrderFinishHandler handler,
            MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.handler.activity.loadOrderDetail();
    }

}
