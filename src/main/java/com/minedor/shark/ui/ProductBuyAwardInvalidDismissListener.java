/*
 * Dismisses the invalid card pack dialog shown when the award list comes back empty while an award
 * was selected. The handler is stored but not used.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class ProductBuyAwardInvalidDismissListener implements View.OnClickListener {

    final ProductBuyAwardResponseHandler handler;
    final MessageDialog dialog;

    ProductBuyAwardInvalidDismissListener(ProductBuyAwardResponseHandler handler, MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
