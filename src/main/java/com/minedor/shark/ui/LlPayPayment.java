/*
 * Links the LLPay flow to the buy screen. On payment success it opens ProductBuyActivity's finish
 * page with the order amount and the order's pay number.
 */
package com.minedor.shark.ui;

import android.app.Activity;

import com.minedor.shark.entity.Order;
import com.minedor.shark.entity.PaymentInfo;
import com.minedor.shark.utils.llpay.payment.LlPayFlow;

class LlPayPayment extends LlPayFlow {
    final BuyOrderResponseHandler buyHandler;
    final Order order;
    LlPayPayment(final BuyOrderResponseHandler buyHandler,final Activity activity, final PaymentInfo paymentInfo,final Order order) {
        super(activity, paymentInfo);
        this.buyHandler = buyHandler;
        this.order = order;
    }

    protected void onPayError(String message) {
    }

    protected void onPaySuccess() {
        // The long amount is cast to int, so an amount above Integer.MAX_VALUE wraps around to a
        // wrong value.
        this.buyHandler.activity.openFinishPage((int)this.buyHandler.amount, this.order.getPayNumber());
    }
}
