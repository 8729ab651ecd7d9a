/*
 * Receives YeePayCodeDialog results for BuyOrderResponseHandler. On success it opens the finish
 * page with the order's pay number and its amount converted by intValue, while failure and cancel
 * change nothing.
 */
package com.minedor.shark.ui;

import com.minedor.shark.entity.Order;
import com.minedor.shark.widget.dialog.YeePayCodeDialog;

class YeePayCodeDialogListener implements
        YeePayCodeDialog.OnYeePayResultListener {

    final BuyOrderResponseHandler buyHandler;
    YeePayCodeDialogListener(BuyOrderResponseHandler buyHandler) {
        this.buyHandler = buyHandler;
    }
    @Override
    public void onSuccess(Order order) {
        this.buyHandler.activity.openFinishPage(order.getAmount().intValue(), order.getPayNumber());
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }

}
