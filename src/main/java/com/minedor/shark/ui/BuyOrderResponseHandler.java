/*
 * Handles the reply to a buy-order request from ProductBuyActivity and sends it to a payment flow
 * chosen by the reply's pay gate. While the request dialog shows, the activity's next button is
 * unclickable; dismissing the dialog makes it clickable again, so taps are ignored until the
 * request ends. On status 0, "LLPay" starts an LlPayPayment, and "YeePay" either opens a code
 * dialog for a bound card or sends the user to YeePayBindCardActivity. Other gates do nothing. Any
 * non-zero status shows the error in a MessageDialog.
 */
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

class BuyOrderResponseHandler extends ApiResponseHandler {
    final ProductBuyActivity activity;
    /**
     * Order amount passed on to the finish page when LlPayPayment reports success. It is held as a
     * long here, and LlPayPayment casts it to int.
     */
    final long amount;

    BuyOrderResponseHandler(ProductBuyActivity activity, Context context, String message, Boolean cancelable,
            Boolean cancelListenerEnabled, long amount) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
        this.amount = amount;
    }

    public void showDialog() {
        super.showDialog();
        this.activity.nextButton.setClickable(false);
    }

    public void dismissDialog() {
        super.dismissDialog();
        this.activity.nextButton.setClickable(true);
    }

    public void onSuccess(int statusCode, Header[] headers, String response) {
        PayOrderObj result = JSON
                .parseObject(response, PayOrderObj.class);
        if (result.getStatus() == 0) {
            String payGate = result.getPayGate();
            if ("LLPay".equals(payGate)) {
                this.activity.showToast("订单生成成功");
                PaymentInfo paymentInfo = result
                        .getPaymentInfo();
                final Order order = result.getOrder();
                // The LlPayPayment object is not kept. It is given this handler so that its
                // success callback can reach the activity and the amount.
                new LlPayPayment(this,this.activity, paymentInfo, order);
            } else if ("YeePay".equals(payGate)) {
                // With a bound card, the order user's mobile number and the pay number go to
                // YeePayCodeDialog. Its result comes back through YeePayCodeDialogListener.
                if (result.getIsBind()) {
                    YeePayCodeDialog codeDialog = new YeePayCodeDialog(
                            this.activity, result.getOrder()
                                    .getUser().getMobile(), result
                                    .getOrder().getPayNumber());
                    codeDialog
                            .setListener(new YeePayCodeDialogListener(this));
                    codeDialog.show();
                } else {
                    // Without a bound card, the order's bank card is passed as JSON, together with
                    // the stored user's real name, ID card number and the order number. The result
                    // returns to the activity under request code 4.
                    Intent intent = new Intent(this.activity,YeePayBindCardActivity.class);
                    intent
                            .putExtra(
                                    "Bandcard",
                                    JSON.toJSONString(result
                                            .getOrder().getBankcard()));
                    User user = new UserStore(this.activity)
                    .getUser();
                    intent.putExtra("RealName", user.getRealName());
                    intent.putExtra("IdcardNum", user.getIdCard());
                    intent.putExtra("OrderNumber", result
                            .getOrder().getOrderNumber());
                    intent.putExtra("From", "From_BindPay");
                    this.activity.startActivityForResult(
                            intent, 4);
                }
            }
        } else {
            MessageDialog dialog = new MessageDialog(
                    this.activity);
            dialog.setContent(result.getErrorMsg());
            // The left button only dismisses the error dialog, and the buy screen stays open.
            dialog.setLeftButton("确定", new DismissOnClickListener(this,dialog));
            dialog.show();
        }
    }

}
