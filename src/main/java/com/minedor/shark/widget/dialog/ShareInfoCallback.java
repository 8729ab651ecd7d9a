/*
 * Response handler that copies each share text from the server data into a ShareObj before calling
 * back into WithdrawDialog.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.ShareCommonData;
import com.minedor.shark.entity.ShareCommonObj;
import com.minedor.shark.entity.ShareObj;

import org.apache.http.Header;

/**
 * Fetches share texts before a withdraw. It carries the amount of the request through to
 * shareThenWithdraw.
 */
class ShareInfoCallback extends ApiResponseHandler {
  final WithdrawDialog owner;
  /**
   * Fixed at construction, so the callback continues with the amount given when it was created.
   */
  final long amount;

  ShareInfoCallback(WithdrawDialog owner, Context context, String hintText, Boolean showDialogOnInit, Boolean canceledOnTouchOutside, long amount) {
    super(context, hintText, showDialogOnInit, canceledOnTouchOutside);
    this.owner = owner;
    this.amount = amount;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    ShareCommonObj obj = JSON.parseObject(content, ShareCommonObj.class);
    // Only status 0 continues to shareThenWithdraw; any other status ends the flow here with no
    // message from this class.
    if (0 == obj.getStatus()) {
      ShareCommonData data = obj.getData();
      ShareObj shareObj = new ShareObj();
      // The four channels map one to one: sms to duanxin, wechat_timeline to pengyouquan, weibo to
      // weibo and wechat to weixin.
      shareObj.setDuanxin(data.getSms());
      shareObj.setPengyouquan(data.getWechat_timeline());
      shareObj.setWeibo(data.getWeibo());
      shareObj.setWeixin(data.getWechat());
      owner.shareThenWithdraw(amount, shareObj);
    }
  }
}
