/*
 * Bridges the LLPay result into the bank-card flow of the activity held by AddBankCardCallback. On
 * failure it only hides the loading dialog and leaves the activity open.
 */
package com.minedor.shark.ui;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minedor.shark.entity.PaymentInfo;
import com.minedor.shark.utils.llpay.payment.LlPayBase;

/**
 * Passes the LLPay result on to the server. On success, the returned fields go with the owner's ID
 * card, name and card number to submitBankCardDetails.
 */
class LlpayPaymentCallback extends LlPayBase {

    final AddBankCardCallback owner;

    LlpayPaymentCallback(AddBankCardCallback owner, Activity activity, PaymentInfo payInfo) {
        super(activity, payInfo);
        this.owner = owner;
    }

    @Override
    protected void onPaySuccess(String result) {
        // The result is parsed as a JSON object and each field is read by its LLPay key. A missing
        // key gives null for that argument rather than an error.
        JSONObject jsonObject = JSON.parseObject(result);
        String retCode = jsonObject.getString("ret_code");
        String retMsg = jsonObject.getString("ret_msg");
        String signType = jsonObject.getString("sign_type");
        String sign = jsonObject.getString("sign");
        String oidPartner = jsonObject.getString("oid_partner");
        String userId = jsonObject.getString("user_id");
        String resultSign = jsonObject.getString("result_sign");
        String agreeNo = jsonObject.getString("no_agree");

        // Argument order matters: ID card number comes before real name, then card number, then
        // the eight result fields in the order they were read above.
        owner.activity.submitBankCardDetails(owner.idCardNum, owner.realName, owner.cardNumber, retCode, retMsg, signType, sign, oidPartner, userId, resultSign, agreeNo);
    }

    @Override
    protected void onPayFailure(String result) {
        owner.activity.hideLoading();
    }

}
