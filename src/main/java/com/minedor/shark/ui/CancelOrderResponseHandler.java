/*
 * An ApiResponseHandler tied to a ProductBuyActivity. Its onSuccess override leaves the reply
 * unread, so success makes no change to the screen.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class CancelOrderResponseHandler extends ApiResponseHandler {

    final ProductBuyActivity activity;
    CancelOrderResponseHandler(ProductBuyActivity activity,Context context) {
        super(context);
        this.activity =  activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
    }

}
