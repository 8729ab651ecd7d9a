/*
 * Replaces OrderActivity's orders with the trades from each successful response and notifies the
 * adapter; a non-zero status leaves the list unchanged. dismissDialog then hides load-more and the
 * empty image when orders exist, shows the empty image otherwise, and ends the pull refresh.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Order;
import com.minedor.shark.entity.OrderObj;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class OrderResponseHandler extends ApiResponseHandler {

    final OrderActivity activity;

    OrderResponseHandler(OrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (this.activity.orders.size() > 0) {
            this.activity.listView.hideLoadMore();
            this.activity.emptyImage.setVisibility(View.GONE);
        } else {
            this.activity.emptyImage.setVisibility(View.VISIBLE);
        }

        this.activity.listView.stopRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        OrderObj result = JSON.parseObject(response, OrderObj.class);
        if (result.getStatus() == 0) {
            // The whole list is replaced rather than paged, so each response holds every order
            // shown.
            this.activity.orders.clear();
            List<Order> orders = result.getTrades();
            if (orders != null) {
                this.activity.orders.addAll(orders);
            }

            this.activity.adapter.notifyDataSetChanged();
        }
    }

}
