/*
 * Click listener for the single OK button of the dialog that LlPayFlow.showMessage builds; a click
 * only dismisses that dialog and changes no payment state.
 */
package com.minedor.shark.utils.llpay.payment;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class FlowDismissListener implements View.OnClickListener {

    final LlPayFlow flow;
    final MessageDialog dialog;

    FlowDismissListener(LlPayFlow payFlow, MessageDialog messageDialog) {
        this.flow = payFlow;
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        // 直接关闭窗口即可
        dialog.dismiss();
    }
}
