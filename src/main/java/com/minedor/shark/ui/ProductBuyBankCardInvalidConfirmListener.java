/*
 * Dismisses the invalid bank card dialog that ProductBuyBankCardResponseHandler shows when the
 * selected card number is missing from the returned cards. The handler reference goes unused.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class ProductBuyBankCardInvalidConfirmListener implements View.OnClickListener {

    final ProductBuyBankCardResponseHandler handler;
    final MessageDialog dialog;

    ProductBuyBankCardInvalidConfirmListener(ProductBuyBankCardResponseHandler handler, MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
