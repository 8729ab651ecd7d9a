/*
 * Dismisses the invalid bank card dialog shown when no bank cards come back while a card was
 * selected. It only closes the dialog and does not use its handler.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class ProductBuyBankCardInvalidDismissListener implements View.OnClickListener {

    final ProductBuyBankCardResponseHandler handler;
    final MessageDialog dialog;

    ProductBuyBankCardInvalidDismissListener(ProductBuyBankCardResponseHandler handler, MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
