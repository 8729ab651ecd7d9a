/*
 * Payment flow whose constructor launches the payment and whose results FlowHandler feeds back
 * through the package-private helpers here. Subclasses supply onPaySuccess and onPayError. The
 * handler classifies codes with isPayFailed and toErrorType and shows messages in an OK-only
 * dialog.
 */
package com.minedor.shark.utils.llpay.payment;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.PaymentInfo;
import com.minedor.shark.utils.llpay.LlPayLauncher;
import com.minedor.shark.widget.dialog.MessageDialog;

/**
 * 连连支付流程
 */
public abstract class LlPayFlow {

    /**
     * Read by FlowHandler: when it is 2, a "0000" result skips the signature verifier.
     */
    int payMode = 0;
    Activity activity;
    private Handler handler = new FlowHandler(this);

    public LlPayFlow(Activity activity, PaymentInfo paymentInfo) {
        this.activity = activity;
        String jsonString = JSON.toJSONString(paymentInfo);
        new LlPayLauncher().pay(jsonString, handler, 1, activity, false);
    }

    // 支付成功
    protected abstract void onPaySuccess();

    // 支付失败
    protected abstract void onPayError(String errorType);

    // 获取错误代码
    final String toErrorType(String retCode) {
        // Maps "1006" to "2" and every other code, including an empty one, to "1".
        return "1006".equals(retCode) ? "2" : "1";
    }

    // 支付结果是否失败
    final boolean isPayFailed(String retCode) {
        Boolean isFailed = false;
        // Anything other than "0000" and "1003" is a failure, so a missing ret_code, which
        // optString returns as an empty string, also counts as failed.
        if (!retCode.equals("0000") && !retCode.equals("1003")) {
            isFailed = true;
        } else {
            isFailed = false;
        }
        return isFailed;
    }

    // 根据支付结果信息显示对话框
    final void showMessage(String alertMessage) {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle("提示");
        messageDialog.setContent(alertMessage);
        messageDialog.setLeftButton("确定", new FlowDismissListener(this, messageDialog));
        messageDialog.show();
    }

}
