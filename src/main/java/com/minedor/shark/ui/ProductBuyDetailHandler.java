package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.ProductDetailObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

/**
 * Loads product data for the buy screen.
 */
class ProductBuyDetailHandler extends ApiResponseHandler {

    final ProductBuyActivity activity;
    ProductBuyDetailHandler(ProductBuyActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The bank cards and the awards are reloaded on dialog dismissal, not on onSuccess, so they do
     * not depend on the reply's status. The awards' reply ends the pull refresh.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.loadBankCards();
        this.activity.loadAwards(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String response) {
        ProductDetailObj result = JSON
                .parseObject(response, ProductDetailObj.class);
        // Status 0 replaces the product and money roll and redraws them. Otherwise only a toast
        // with the server's message is shown.
        if (result.getStatus() == 0) {
            this.activity.product = result.getProduct();
            this.activity.moneyRoll = result.getMoney();
            this.activity.showProductInfo();
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }
}
