/*
 * The 返回 button of OrderFinishHandler's timeout dialog. It dismisses the dialog first, then
 * finishes ProductFinishActivity, which leaves the payment result screen.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class FinishOnClickListener implements View.OnClickListener {

    final OrderFinishHandler handler;
    final MessageDialog dialog;
    FinishOnClickListener(OrderFinishHandler handler,
            MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.handler.activity.finish();
    }

}
