/*
 * Receives the payment result posted back to LlPayFlow's handler, parses it, and turns the result
 * code into calls on the flow. Failure codes first log an analytics event and call onPayError, and
 * then every code reaches a dialog branch. A "0000" result reaches onPaySuccess only if its
 * signature check passes and result_pay is SUCCESS, and the check is skipped when payMode is 2.
 * Any other outcome shows a message.
 */
package com.minedor.shark.utils.llpay.payment;

import android.os.Handler;
import android.os.Message;

import com.minedor.shark.utils.llpay.LlPayParser;
import com.minedor.shark.utils.llpay.LlPayVerifier;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 支付过程中的回调函数 处理返回支付结果
 */
class FlowHandler extends Handler {

    final LlPayFlow flow;

    FlowHandler(LlPayFlow payFlow) {
        this.flow = payFlow;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a String or null for every message, because the cast runs before the
        // what check.
        String payResult = (String) msg.obj;
        switch (msg.what) {
            case 1: // 支付
                JSONObject payObj = LlPayParser.parse(payResult);
                String retCode = payObj.optString("ret_code");
                String retMsg = payObj.optString("ret_msg");
                try {
                    // Example: "2008" counts as failed, so onPayError("1") runs here and the
                    // PROCESSING branch below may still show a dialog; "1006" gives
                    // onPayError("2") and then the retMsg dialog from the last branch.
                    if (flow.isPayFailed(retCode)) {
                        MobclickAgent.onEvent(flow.activity,"Product_Buy_Cancel_LL");
                        flow.onPayError(flow.toErrorType(retCode));
                    }
                } catch (Exception e) {
                }
                // 支付成功
                if ("0000".equals(retCode)) {
                    LlPayVerifier verifier = new LlPayVerifier(payResult);
                    // Only a result of 2 counts as a passing signature; payMode 2 forces that
                    // value without calling the verifier.
                    int verifySign = (flow.payMode == 2 ? 2 : verifier.verify());
                    // 支付后数据验签
                    switch (verifySign) {
                        case 2: // 签名验证通过
                            if ("SUCCESS".equalsIgnoreCase(payObj.optString("result_pay"))) {
                                MobclickAgent.onEvent(flow.activity,"Product_Buy_Success_LL");
                                flow.onPaySuccess();
                            } else {
                                flow.showMessage(retMsg);
                            }
                            break;
                        default:
                            flow.showMessage("您的订单信息已被非法篡改。");
                            break;
                    }
                } else if ("2008".equals(retCode)) {
                    if ("PROCESSING".equalsIgnoreCase(payObj.optString("result_pay"))) {
                        flow.showMessage(retMsg);
                    }
                } else {
                    flow.showMessage(retMsg);
                }
                break;
            default:
                break;
        }
    }
}
