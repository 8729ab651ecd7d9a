/*
 * Handles the payment result posted to LlPayBase's handler with code 1. A "0000" code passes the
 * raw result string to onPaySuccess. Any other code calls onPayFailure with ret_msg and then shows
 * that message in a dialog. This path makes no signature check.
 */
package com.minedor.shark.utils.llpay.payment;

import android.os.Handler;
import android.os.Message;

import com.minedor.shark.utils.llpay.LlPayParser;

import org.json.JSONObject;

/**
 * 支付处理
 */
class PayHandler extends Handler {

    final LlPayBase payment;

    PayHandler(LlPayBase llPayBase) {
        this.payment = llPayBase;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String payResult = (String) msg.obj;
        switch (msg.what) {
            case 1: {
                JSONObject payObj = LlPayParser.parse(payResult);
                String retCode = payObj.optString("ret_code");
                String retMsg = payObj.optString("ret_msg");
                // 支付成功
                if (retCode.equals("0000")) {
                    payment.onPaySuccess(payResult);
                } else { // 支付失败
                    payment.onPayFailure(retMsg);
                    payment.showMessage(retMsg);
                }
            }
            break;
            default:
                break;
        }
    }
}
