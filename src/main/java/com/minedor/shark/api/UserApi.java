/*
 * Static wrappers for login, registration, password reset, user info, messages and activities.
 * Each starts from the inherited buildParams result and sends through a new HttpRequester with the
 * caller's handler. Only the login, reset and registration calls use https. completeRegistration
 * also adds the analytics channel, a business id derived from that channel, and a device UUID.
 */
package com.minedor.shark.api;

import android.content.Context;

import com.minedor.shark.net.ApiParams;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.DeviceIdUtils;
import com.minedor.shark.utils.HttpRequester;
import com.loopj.android.http.RequestParams;

public class UserApi extends ApiParams {

    /**
     * The account name is sent as mobile, and loginType is always "Android".
     */
    public static void login(Context context, String userName, String password, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("mobile", userName);
        params.add("password", password);
        params.add("loginType", "Android");
        new HttpRequester(context).post("https://www.lending-service.example/checklogin.json", params, handler);
    }

    public static void getUserInfo(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/user/information.json", params, handler);
    }

    /**
     * type is added as given, next to the usual pageNumber and pageSize.
     */
    public static void getMessages(Context context, String type, int pageNumber, int pageSize,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        params.add("type", type);
        new HttpRequester(context).get("http://www.lending-service.example/center/v2/message.json", params, handler);
    }

    public static void getMessage(Context context, long messageId,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("id", String.valueOf(messageId));
        new HttpRequester(context).get("http://www.lending-service.example/center/v2/message/get.json", params, handler);
    }

    public static void getActivities(Context context, int pageNumber, int pageSize,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        new HttpRequester(context).get("http://www.lending-service.example/system/activities.json", params, handler);
    }

    public static void validatePhone(Context context, String phone,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("mobile", phone);
        new HttpRequester(context).get("http://www.lending-service.example/register/validatephone.json", params, handler);
    }

    public static void sendIdentifyingCode(Context context, String phone,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("mobile", phone);
        new HttpRequester(context).get("http://www.lending-service.example/register/identifyingcode.json", params, handler);
    }

    /**
     * Both Boolean flags must be non-null, because they are unboxed in the condition and the
     * ternary. isForget is sent as "true" or "false".
     */
    public static void resetPassword(Context context, String phone, String identifyingCode,
                                     String password, Boolean isForget, Boolean isAuthen,
                                     String identificationNo, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("mobile", phone);
        params.add("code", identifyingCode);
        params.add("password", password);
        params.add("isForget", isForget ? "true" : "false");
        // identificationNo is only sent when isAuthen is true. Otherwise the request carries just
        // isAuthen=false.
        if (isAuthen) {
            params.add("isAuthen", "true");
            params.add("idCard", identificationNo);
        } else {
            params.add("isAuthen", "false");
        }
        new HttpRequester(context).post("https://www.lending-service.example/user.json", params, handler);
    }

    /**
     * invitationCode is sent under the field name inviterMobile, and identifyingCode under code.
     */
    public static void completeRegistration(Context context, String phone,
            String password, String invitationCode, String identifyingCode,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("mobile", phone);
        params.add("password", password);
        params.add("code", identifyingCode);
        params.add("inviterMobile", invitationCode);
        // The referee value is the install channel reported by the Umeng AnalyticsConfig, not a
        // user input.
        String referee = com.umeng.analytics.AnalyticsConfig.getChannel(context);
        params.add("referee", referee);
        // Any of three listed channel values adds businessId 7, and a fourth adds businessId 8.
        // Any other channel, including null, which equals never matches, adds no businessId.
        if (!"果盟".equals(referee) && !"果盟2".equals(referee) && !"果盟3".equals(referee)) {
            if ("米赚".equals(referee))
                params.add("businessId", "8");
        } else {
            params.add("businessId", "7");
        }
        // Adds the device UUID from DeviceIdUtils to every registration request.
        params.add("deviceId", DeviceIdUtils.getDeviceUuid(context));
        new HttpRequester(context).post("https://www.lending-service.example/register/completion.json", params, handler);
    }
    /**
     * Fetches the v2 account data with only the base parameters.
     */
    public static void getAccount(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/v2/account.json", params, handler);
    }


}
