/*
 * Handles the server's reply to the SMS code submitted in YeePayCodeDialog and turns it into one
 * of the dialog listener's results.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.ConfirmYeePayPayObj;
import com.minedor.shark.utils.ToastUtils;

import org.apache.http.Header;

class PayConfirmCallback extends ApiResponseHandler {
  final YeePayCodeDialog dialog;

  PayConfirmCallback(YeePayCodeDialog dialog, Context context, String hintText, Boolean showDialogOnInit,
                     Boolean canceledOnTouchOutside) {
    super(context, hintText, showDialogOnInit, canceledOnTouchOutside);
    this.dialog = dialog;
  }

  @Override
  public void onFailure(String errorMsg) {
    // After the superclass's own failure handling, the listener, if set, is told onFailure.
    super.onFailure(errorMsg);
    if (this.dialog.listener != null)
      this.dialog.listener.onFailure();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    ConfirmYeePayPayObj obj = JSON.parseObject(content, ConfirmYeePayPayObj.class);
    // Status 0 means the payment was confirmed: the dialog closes, a purchase event is logged with
    // Umeng analytics, and the listener gets the returned order. Any other status shows the
    // server's message and reports failure, leaving the dialog open for another code.
    if (0 == obj.getStatus()) {
      this.dialog.dismiss();
      com.umeng.analytics.MobclickAgent.onEvent(this.dialog.activity, "Product_Buy_Success_YeePay");
      if (this.dialog.listener != null)
        this.dialog.listener.onSuccess(obj.getOrder());
    } else {
      ToastUtils.show(this.dialog.getContext(), obj.getErrorMsg());
      if (this.dialog.listener != null)
        this.dialog.listener.onFailure();
    }
  }
}
