/*
 * Static request wrappers for the account-center endpoints. Each method starts from the base
 * parameters returned by the inherited buildParams, adds its own fields, and passes the URL, the
 * parameters and the caller's ApiResponseHandler to a fresh HttpRequester. No method returns data;
 * results reach the caller only through the handler. The methods share no state, so they can be
 * called in any order.
 */
package com.minedor.shark.api;

import android.content.Context;

import com.minedor.shark.net.ApiParams;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.HttpRequester;
import com.loopj.android.http.RequestParams;

public class AccountApi extends ApiParams {
    public static void getAssets(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/assets.json", params, handler);
    }

    /**
     * Paged form of getAssets against the v2 endpoint. pageNumber and pageSize go out as decimal
     * strings, so 2 and 20 become "2" and "20".
     */
    public static void getAssetsPage(Context context, int pageNumber, int pageSize,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        new HttpRequester(context).get("http://www.lending-service.example/center/v2/assets.json", params, handler);
    }

    public static void getTotalInvestment(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/totalInvestment.json", params, handler);
    }

    public static void getRedTotal(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/redTotalDx.json", params, handler);
    }

    public static void getAccumulativeTotal(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/accumulativeTotalJl.json", params, handler);
    }

    public static void getTrades(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/trades.json", params, handler);
    }

    /**
     * status and both paging ints are sent exactly as given, with no range check, so zero or
     * negative values reach the server unchanged.
     */
    public static void getInvestments(Context context, int status, int pageNumber, int pageSize,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        params.add("status", String.valueOf(status));
        new HttpRequester(context).get("http://www.lending-service.example/center/v2/investments.json", params, handler);
    }

    /**
     * Sends the same three fields as getInvestments, but to the money-investments endpoint.
     */
    public static void getMoneyInvestments(Context context, int status, int pageNumber, int pageSize, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        params.add("status", String.valueOf(status));
        new HttpRequester(context).get("http://www.lending-service.example/center/v2/moneyInvestments.json", params, handler);
    }

    public static void getUserPaid(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/center/userPaid.json", params, handler);
    }

    /**
     * Unlike the other fetches in this class, this one is sent as a POST, carrying only the base
     * parameters.
     */
    public static void getUserRed(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).post("http://www.lending-service.example/center/user/userRed.json", params, handler);
    }

    /**
     * type is added as the caller gave it, while flag and the paging ints are turned into strings
     * with String.valueOf.
     */
    public static void getRewards(Context context, int flag, String type, int pageNumber, int pageSize, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("flag", String.valueOf(flag));
        params.add("type", type);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        new HttpRequester(context).get("http://www.lending-service.example/center/v3/rewards.json", params, handler);
    }

    /**
     * The id goes into the path rather than the parameters: an investmentId of 42 formats to a
     * path ending in v2/investments/42.json.
     */
    public static void getInvestment(Context context, long investmentId, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get(String.format("http://www.lending-service.example/center/v2/investments/%d.json", investmentId),
                params, handler);
    }

    /**
     * Pages through credits with the same pageNumber and pageSize fields used by the other paged
     * calls.
     */
    public static void getCredits(Context context, int pageNumber, int pageSize, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        new HttpRequester(context).get("http://www.lending-service.example/center/credits.json", params, handler);
    }

}
