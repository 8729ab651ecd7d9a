/*
 * Static wrappers for bank-card requests. Each builds on the inherited buildParams result, adds
 * the fields for its call, and sends a GET or POST through a new HttpRequester, reporting only
 * through the given ApiResponseHandler. Several calls send a fixed from=Android field. The SMS and
 * payment confirmations all name the order under one field, orderNumber.
 */
package com.minedor.shark.api;

import android.content.Context;

import com.minedor.shark.net.ApiParams;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.HttpRequester;
import com.loopj.android.http.RequestParams;

public class BankCardApi extends ApiParams {
    public static void getBankCards(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/bankcards.json", params, handler);
    }

    public static void getBindableBanks(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/bank/bindableList.json", params, handler);
    }

    /**
     * Sends the caller's identity and card data under the server's field names idCard, realName
     * and cardNumber. It goes over an https endpoint, as confirmBindCard, confirmBindPay and
     * confirmSms do.
     */
    public static void signBank(Context context, String identificationNo, String cardholderName,
            String cardNumber, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("idCard", identificationNo);
        params.add("realName", cardholderName);
        params.add("cardNumber", cardNumber);
        params.add("from", "Android");
        new HttpRequester(context).post("https://www.lending-service.example/center/banksign.json", params, handler);
    }

    /**
     * Passes an authorization-sign result on to the server. orderNumber is placed in the path
     * through %s, and every other argument is sent under a snake_case field name.
     */
    public static void handleAuthSignReturn(Context context, String orderNumber,
            String retCode, String message, String signatureAlgorithm,
            String signature, String platformNo, String userId, String resultSign,
            String agreeNo, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        // status is a fixed literal, sent the same whatever retCode holds.
        params.add("status", "0000");
        params.add("ret_code", retCode);
        params.add("ret_msg", message);
        params.add("sign_type", signatureAlgorithm);
        params.add("sign", signature);
        params.add("oid_partner", platformNo);
        params.add("user_id", userId);
        params.add("result_sign", resultSign);
        params.add("no_agree", agreeNo);
        new HttpRequester(context).post(String.format("http://www.lending-service.example/llpay/h5AuthSignReturn/%s.json", orderNumber),
                params, handler);
    }

    /**
     * Sends the bank card id together with the phone number.
     */
    public static void bindCard(Context context, long bankCardId, String userPhone,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("from", "Android");
        params.add("bankCardId", String.valueOf(bankCardId));
        params.add("phone", userPhone);
        new HttpRequester(context).post("http://www.lending-service.example/yeePay/bindCard.json", params, handler);
    }

    /**
     * Takes the same bankCardId as bindCard plus a verification code, sent as verifyCode.
     */
    public static void confirmBindCard(Context context, long bankCardId, String authCode,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("from", "Android");
        params.add("bankCardId", String.valueOf(bankCardId));
        params.add("verifyCode", authCode);
        new HttpRequester(context).post("https://www.lending-service.example/yeePay/confirmBindCard.json", params, handler);
    }

    /**
     * The orderId argument is sent under the field name orderNumber, matching confirmSms and
     * sendSms.
     */
    public static void confirmBindPay(Context context, String orderId, String authCode,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("from", "Android");
        params.add("orderNumber", orderId);
        params.add("verifyCode", authCode);
        new HttpRequester(context).post("https://www.lending-service.example/yeePay/confirmBindPay.json", params, handler);
    }

    public static void confirmSms(Context context, String orderNumber, String verifierCode,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("from", "Android");
        params.add("orderNumber", orderNumber);
        params.add("verifyCode", verifierCode);
        new HttpRequester(context).post("https://www.lending-service.example/yeePay/confirmSms.json", params, handler);
    }

    /**
     * Sends only the order number, with no verification code.
     */
    public static void sendSms(Context context, String orderNumber, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("from", "Android");
        params.add("orderNumber", orderNumber);
        new HttpRequester(context).post("http://www.lending-service.example/yeePay/sendSms.json", params, handler);
    }

}
