/*
 * Handles the YeePay bind-and-pay confirmation. Loading shows while the request runs and hides on
 * dismissal. On status 0 it logs an analytics event, returns the order as JSON under "Order" and
 * finishes; otherwise it toasts the error and the screen stays open.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.ConfirmBindPayObj;
import com.minedor.shark.net.ApiResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

class YeePayPaymentHandler extends ApiResponseHandler {

    final YeePayBindCardActivity activity;

    YeePayPaymentHandler(YeePayBindCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();

        activity.loadingDialog.setMessage("绑卡支付确认中...");
        activity.showLoading();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();

        activity.hideLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        ConfirmBindPayObj obj = JSON.parseObject(response, ConfirmBindPayObj.class);
        if (obj.getStatus() == 0) {
            MobclickAgent.onEvent(activity, "Product_Buy_Success_YeePay");

            Intent intent = new Intent();
            intent.putExtra("Order", JSON.toJSONString(obj.getOrder()));
            // Result code 2 differs from RESULT_FIRST_USER, which is 1 and is used by the
            // bind-only results in this package.
            activity.setResult(2, intent);
            activity.finish();
        } else {
            activity.showToast(obj.getErrorMsg());
        }
    }

}
