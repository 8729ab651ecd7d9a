/*
 * Click listener for the single OK button of the dialog that LlPayBase.showMessage builds; a click
 * only dismisses that dialog and changes no payment state.
 */
package com.minedor.shark.utils.llpay.payment;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class DismissListener implements View.OnClickListener {

    final LlPayBase payment;
    final MessageDialog dialog;

    DismissListener(LlPayBase llPayBase, MessageDialog messageDialog) {
        this.payment = llPayBase;
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        // 直接关闭窗口即可
        dialog.dismiss();
    }
}
