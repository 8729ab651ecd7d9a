package com.minedor.shark.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.Order;
import com.minedor.shark.entity.PayOrderObj;
import com.minedor.shark.entity.PaymentInfo;
import com.minedor.shark.entity.User;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.minedor.shark.widget.dialog.YeePayCodeDialog;

import org.apache.http.Header;

/**
 * Handles the reply to a buy-order request and sends a created order to the payment gateway named
 * in the reply. A gateway other than "LLPay" or "YeePay" leads to no action.
 */
class BuyOrderResponseHandler extends ApiResponseHandler {
    final ProductBuyActivity activity;
    final long amount;

    BuyOrderResponseHandler(ProductBuyActivity activity, Context context, String url, Boolean progressable,
            Boolean cancelable, long paramLong) {
        super(context, url, progressable, cancelable);
        this.activity = activity;
        // The amount is kept as a long, but LlPayPayment narrows it to int when opening the finish
        // page.
        this.amount = paramLong;
    }

    /**
     * The pay button stays unclickable while the request dialog is up, so the order cannot be
     * submitted twice. dismissDialog makes it clickable again.
     */
    public void showDialog() {
        super.showDialog();
        this.activity.nextButton.setClickable(false);
    }

    public void dismissDialog() {
        super.dismissDialog();
        this.activity.nextButton.setClickable(true);
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
        PayOrderObj localPayOrderObj = JSON
                .parseObject(paramString, PayOrderObj.class);
        // Status 0 means the order was created. Any other status shows the server's error message
        // in a dialog.
        if (localPayOrderObj.getStatus() == 0) {
            String str = localPayOrderObj.getPayGate();
            if ("LLPay".equals(str)) {
                this.activity.showToast("订单生成成功");
                PaymentInfo localPaymentInfo = localPayOrderObj
                        .getPaymentInfo();
                final Order localOrder = localPayOrderObj.getOrder();
                new LlPayPayment(this,this.activity, localPaymentInfo, localOrder);
            } else if ("YeePay".equals(str)) {
                // If a card is already bound, payment is confirmed through a code dialog for the
                // order user's mobile. Otherwise the user is first sent to bind a card.
                if (localPayOrderObj.getIsBind()) {
                    YeePayCodeDialog localYeePayCodeDialog = new YeePayCodeDialog(
                            this.activity, localPayOrderObj.getOrder()
                                    .getUser().getMobile(), localPayOrderObj
                                    .getOrder().getPayNumber());
                    localYeePayCodeDialog
                            .setListener(new BindCardDialogListener(this));
                    localYeePayCodeDialog.show();
                } else {
                    Intent localIntent = new Intent(this.activity,YeePayBindCardActivity.class);
                    localIntent
                            .putExtra(
                                    "Bandcard",
                                    JSON.toJSONString(localPayOrderObj
                                            .getOrder().getBankcard()));
                    User localUser = new UserStore(this.activity)
                    .getUser();
                    localIntent.putExtra("RealName", localUser.getRealName());
                    localIntent.putExtra("IdcardNum", localUser.getIdCard());
                    localIntent.putExtra("OrderNumber", localPayOrderObj
                            .getOrder().getOrderNumber());
                    localIntent.putExtra("From", "From_BindPay");
                    // The bind screen's result returns to the activity under request code 4.
                    this.activity.startActivityForResult(
                            localIntent, 4);
                }
            }
        } else {
            MessageDialog localMessageDialog = new MessageDialog(
                    this.activity);
            localMessageDialog.setContent(localPayOrderObj.getErrorMsg());
            localMessageDialog.setLeftButton("确定", new DismissOnClickListener(this,localMessageDialog));
            localMessageDialog.show();
        }
    }

}
