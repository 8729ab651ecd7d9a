/*
 * Dismisses the invalid card pack dialog that ProductBuyAwardResponseHandler shows when the
 * selected award is missing from a non-empty list. The handler is stored but unused here.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class ProductBuyAwardInvalidConfirmListener implements View.OnClickListener {

    final ProductBuyAwardResponseHandler handler;
    final MessageDialog dialog;

    ProductBuyAwardInvalidConfirmListener(ProductBuyAwardResponseHandler handler, MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
