/*
 * Starts a payment as soon as a subclass is constructed and routes the result through PayHandler
 * back to the subclass callbacks. The payment info is serialized to JSON and handed to the
 * launcher with message code 1. Failures also get an OK-only dialog through showMessage.
 */
package com.minedor.shark.utils.llpay.payment;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.PaymentInfo;
import com.minedor.shark.utils.llpay.LlPayLauncher;
import com.minedor.shark.widget.dialog.MessageDialog;

/**
 * 连连支付基本回调
 */
public abstract class LlPayBase {

    /**
     * Field initializers run before the constructor body, so this handler already exists when
     * startPay receives it.
     */
    private Handler handler = new PayHandler(this);
    private Activity activity;

    public LlPayBase(Activity activity, PaymentInfo paymentInfo) {
        this.activity = activity;
        String jsonString = JSON.toJSONString(paymentInfo);
        new LlPayLauncher()
                .startPay(jsonString, handler, 1, activity, true, false);
    }

    // 支付成功
    protected abstract void onPaySuccess(String payResult);

    // 支付失败
    protected abstract void onPayFailure(String message);

    // 根据支付结果信息显示对话框
    protected void showMessage(String alertMessage) {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle("提示");
        messageDialog.setContent(alertMessage);
        messageDialog.setLeftButton("确定", new DismissListener(this, messageDialog));
        messageDialog.show();
    }
}
