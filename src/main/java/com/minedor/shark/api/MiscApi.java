/*
 * One static wrapper that fetches the site index with only the base parameters from the inherited
 * buildParams, sent through a new HttpRequester.
 */
package com.minedor.shark.api;

import android.content.Context;

import com.minedor.shark.net.ApiParams;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.HttpRequester;
import com.loopj.android.http.RequestParams;

public class MiscApi extends ApiParams {
    public static void getIndex(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/.json", params, handler);
    }
}
