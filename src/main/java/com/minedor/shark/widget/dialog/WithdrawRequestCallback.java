/*
 * Handles the reply to a withdraw request made by WithdrawDialog.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.utils.ToastUtils;

import org.apache.http.Header;

class WithdrawRequestCallback extends ApiResponseHandler {
  final WithdrawDialog owner;

  WithdrawRequestCallback(WithdrawDialog owner, Context context, String hintText, Boolean showDialogOnInit, Boolean canceledOnTouchOutside) {
    super(context, hintText, showDialogOnInit, canceledOnTouchOutside);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    BaseMsg obj = JSON.parseObject(content, BaseMsg.class);
    // On status 0 it shows a success toast, closes the owner dialog, then notifies its callback if
    // one is set; other statuses do nothing here and leave the dialog open.
    if (0 == obj.getStatus()) {
      ToastUtils.show(owner.context, "提现成功");
      owner.dismiss();
      if (owner.callback != null)
        owner.callback.onWithdraw();
    }
  }
}
