/*
 * Handles the server reply to a bank-card submission from the add-card screen, and uses the base
 * handler's dialog hooks to drive the screen's own loading dialog. On a zero status it branches on
 * the reply's pay gate. The first gateway value hands the payment info to a new
 * LlpayPaymentCallback, together with this handler and the activity. The second hides the loading
 * view and opens the bind-card screen with the card and identity data captured at construction.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.BankSignObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class AddBankCardCallback extends ApiResponseHandler {
    final AddBankCardActivity activity;
    final String idCardNum;
    final String realName;
    final String cardNumber;
    AddBankCardCallback(AddBankCardActivity activity, Context context, String idCardNum, String realName, String cardNumber) {
        super(context);
        this.activity = activity;
        this.idCardNum = idCardNum;
        this.realName = realName;
        this.cardNumber = cardNumber;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The message is set before the loading view is shown, so the shared dialog shows the
        // submitting text instead of whatever message it held before.
        activity.loadingDialog.setMessage("提交中, 请稍候...");
        activity.showLoading();
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BankSignObj obj = JSON.parseObject(response, BankSignObj.class);
        // Status 0 means success. Any other status hides the loading view and toasts the server's
        // error message.
        if (obj.getStatus() == 0) {
            String payGate = obj.getPayGate();
            // A gateway value that matches neither branch makes no further change here.
            if ("LLPay".equals(payGate)) {
                // The loading view stays up on this path. The new callback is given this handler,
                // the activity and the payment info.
                new LlpayPaymentCallback(this, this.activity, obj.getPaymentInfo());
            } else if ("YeePay".equals(payGate)) {
                activity.hideLoading();
                Intent intent = new Intent(this.activity, YeePayBindCardActivity.class);
                intent.putExtra("Bandcard", JSON.toJSONString(obj.getBankCard()));
                intent.putExtra("RealName", realName);
                intent.putExtra("IdcardNum", idCardNum);
                intent.putExtra("From", "From_Bind");
                // Uses request code 1. The extras carry the card serialised back to JSON, the
                // name, the ID number and a "From_Bind" origin marker.
                activity.startActivityForResult(intent, 1);
            }
        } else {
            activity.hideLoading();
            activity.showToast(obj.getErrorMsg());
        }
    }
}
