/*
 * Static wrappers for general system requests: version check, splash screen, announcement,
 * feedback, share text and parameters. All but sendRequest start from the inherited buildParams
 * result and send through a new HttpRequester with an ApiResponseHandler.
 */
package com.minedor.shark.api;

import android.content.Context;

import com.minedor.shark.net.ApiParams;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.HttpRequester;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

public class CommonApi extends ApiParams {
    public static void checkVersion(Context context, int version, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        // The caller's integer version is sent as a decimal string, so 7 becomes "7".
        params.add("version", String.valueOf(version));
        new HttpRequester(context).get("http://www.lending-service.example/system/v3/checkVersion.json", params, handler);
    }

    /**
     * Skips buildParams and sends no parameters at all. The url is requested exactly as given, and
     * the body is handled by a loopj FileAsyncHttpResponseHandler, which writes it to a file.
     */
    public static void sendRequest(Context context, String url, FileAsyncHttpResponseHandler responseHandler) {
        new HttpRequester(context).getWithResponse(url, responseHandler);
    }

    public static void getSplashScreen(Context context, int dpi, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        // Lets the server pick a splash image that fits the screen density.
        params.add("dpi", String.valueOf(dpi));
        new HttpRequester(context).get("http://www.lending-service.example/system/splashscreen.json", params, handler);
    }

    public static void getAnnouncement(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/system/announcement.json", params, handler);
    }

    public static void sendFeedback(Context context, String content, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("content", content);
        new HttpRequester(context).post("http://www.lending-service.example/system/feedback.json", params, handler);
    }

    public static void getShareCommon(Context context, String type, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        // put replaces any value already stored under the key, where add would append another
        // value for it.
        params.put("type", type);
        new HttpRequester(context).get("http://www.lending-service.example/center/shareCommon.json", params, handler);
    }

    public static void getParam(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).post("http://www.lending-service.example/api/param.json", params, handler);
    }
}
