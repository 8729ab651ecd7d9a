/*
 * Static wrappers for product, payment, redemption, prize and rebate requests. Each builds on the
 * inherited buildParams result, adds its call's fields, and sends through a new HttpRequester with
 * the caller's handler. createPayment is the one method that leaves fields out depending on its
 * inputs: the bank card id and the award fields. Ids go into the URL path in getProductDetail and
 * getMoreProducts, and into parameters everywhere else.
 */
package com.minedor.shark.api;

import android.content.Context;

import com.minedor.shark.net.ApiParams;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.Award;
import com.minedor.shark.utils.HttpRequester;
import com.loopj.android.http.RequestParams;

public class ProductApi extends ApiParams {

    public static void getProducts(Context context, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get("http://www.lending-service.example/api/v2/products.json", params, handler);
    }

    /**
     * productId is a String placed through %s, so it ends up in the path exactly as given.
     */
    public static void getProductDetail(Context context, String productId,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        new HttpRequester(context).get(String.format("http://www.lending-service.example/products/%s.json", productId),
                params, handler);
    }

    public static void payRedRebate(Context context, String serial,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("serial", serial);
        new HttpRequester(context).get("http://www.lending-service.example/center/user/v3/payRedRebate.json", params, handler);
    }

    /**
     * Collects the payment request: product serial, amount as a whole number, identity and card
     * data, plus optional card and reward fields. The request is sent over https.
     */
    public static void createPayment(Context context, String productSerial, long amount, String identificationNo, String cardholderName, String cardNumber, long bankCardId, Award award, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("serial", productSerial);
        params.add("amount", String.valueOf(amount));
        // A bankCardId of 0 or less is left out entirely, so a payment with new card details can
        // go through without a stored card id.
        if(bankCardId > 0){
            params.add("bankCardId", String.valueOf(bankCardId));
        }
        params.add("idCard", identificationNo);
        params.add("realName", cardholderName);
        params.add("cardNumber", cardNumber);
        params.add("from", "Android");
        // A null award, or one whose id is -1, sends no type or rewardId. Any other id sends both
        // fields, for example id 15 gives rewardId "15".
        if(award != null && award.getId() != -1)
        {
            params.add("type", award.getType());
            params.add("rewardId", String.valueOf(award.getId()));
        }
        new HttpRequester(context).post("https://www.lending-service.example/payment/v3/mobile/creation.json", params, handler);
    }

    public static void cancelOrder(Context context, String orderId, String type, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        // orderId is sent under the server field name no_order.
        params.add("no_order", orderId);
        params.add("type", type);
        new HttpRequester(context).get("http://www.lending-service.example/order/cancel.json", params, handler);
    }

    public static void getRedResult(Context context, String payNumber, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("payNumber", payNumber);
        new HttpRequester(context).get("http://www.lending-service.example/llpay/redResult.json", params, handler);
    }

    /**
     * categoryId goes into the path through %d, while the paging values go into the parameters.
     * Category 3 gives a path ending in products/more/3.json.
     */
    public static void getMoreProducts(Context context, int categoryId, int pageNumber, int pageSize,
            ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        new HttpRequester(context).get(String.format("http://www.lending-service.example/api/v2/products/more/%d.json", categoryId),
                params, handler);
    }

    /**
     * Sends the asset id as id. unredeem below posts the same field to the opposite endpoint.
     */
    public static void redeem(Context context, long assetId, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("id", String.valueOf(assetId));
        new HttpRequester(context).post("http://www.lending-service.example/api/redemption/redeem.json", params, handler);
    }

    public static void unredeem(Context context, long assetId, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("id", String.valueOf(assetId));
        new HttpRequester(context).post("http://www.lending-service.example/api/redemption/unredeem.json", params, handler);
    }

    /**
     * 奖品列表
     */
    public static void getPrizeList(Context context, int flag, int prizeClassifyId, int pageNumber, int pageSize, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("pageNumber", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        params.add("flag", String.valueOf(flag));
        // The classification id is sent under the field name type.
        params.add("type", String.valueOf(prizeClassifyId));
        new HttpRequester(context).get("http://www.lending-service.example/prize/list.json", params, handler);
    }

    /**
     * 奖品详情
     */
    public static void getPrizeDetail(Context context, long prizeRecordId, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("prizeRecordId", String.valueOf(prizeRecordId));
        params.add("from", "Android");
        new HttpRequester(context).get("http://www.lending-service.example/prize/detail.json", params, handler);
    }

    /**
     * 保存奖品收货信息
     */
    public static void saveKindnessPrize(Context context, long prizeRecordId, String name, String address, String phone, ApiResponseHandler handler) {
        // The shipping details are sent as query parameters of a GET, and phone goes out under the
        // field name telephone.
        RequestParams params = buildParams(context);
        params.add("prizeRecordId", String.valueOf(prizeRecordId));
        params.add("name", name);
        params.add("address", address);
        params.add("telephone", phone);
        new HttpRequester(context).get("http://www.lending-service.example/luckyDraw/saveKindnessPrizeRecord.json", params, handler);
    }

    /**
     * The amount is sent under the field name rebateNum.
     */
    public static void claimRebate(Context context, long amount, ApiResponseHandler handler) {
        RequestParams params = buildParams(context);
        params.add("rebateNum", String.valueOf(amount));
        new HttpRequester(context).post("http://www.lending-service.example/center/rebateDx.json", params, handler);
    }

}
