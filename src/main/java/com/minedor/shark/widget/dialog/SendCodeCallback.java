/*
 * Handles the request that sends a new SMS code for a YeePayCodeDialog.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.utils.ToastUtils;

import org.apache.http.Header;

class SendCodeCallback extends ApiResponseHandler {
  final YeePayCodeDialog dialog;

  SendCodeCallback(YeePayCodeDialog dialog, Context context) {
    super(context);
    this.dialog = dialog;
  }

  /**
   * Along with the superclass's loading state, the dialog's send button is hidden and its spinner
   * shown; dismissDialog swaps them back.
   */
  @Override
  public void showDialog() {
    super.showDialog();
    this.dialog.sendCodeProgress.setVisibility(View.VISIBLE);
    this.dialog.sendButton.setVisibility(View.GONE);
  }

  @Override
  public void dismissDialog() {
    super.dismissDialog();
    this.dialog.sendCodeProgress.setVisibility(View.GONE);
    this.dialog.sendButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    BaseMsg obj = JSON.parseObject(content, BaseMsg.class);
    // Status 0 restarts the 60-second countdown, which disables the send button again; any other
    // status only shows the server's message and leaves the button enabled.
    if (0 == obj.getStatus()) {
      this.dialog.resetCountdown();
    } else {
      ToastUtils.show(this.dialog.getContext(), obj.getErrorMsg());
    }
  }
}
