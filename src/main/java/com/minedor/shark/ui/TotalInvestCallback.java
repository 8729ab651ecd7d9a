/*
 * Replaces the activity's order list with the trades from the reply on a zero status, then
 * refreshes the adapter. Any other status keeps the old rows and toasts the error. On dismissal,
 * the empty image shows only when no orders are held, and the list's refresh indicator is stopped.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Order;
import com.minedor.shark.entity.TradeObj;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class TotalInvestCallback extends ApiResponseHandler {
    final TotalInvestActivity activity;
    TotalInvestCallback(TotalInvestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // When entries exist, load-more is switched off, because each reply replaces the whole
        // list. When there are none, load-more is left as it was.
        if (activity.orders.size() > 0) {
            activity.listView.disableLoadMore();
            activity.emptyImage.setVisibility(View.GONE);
        } else {
            activity.emptyImage.setVisibility(View.VISIBLE);
        }

        activity.listView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        TradeObj obj = JSON.parseObject(response, TradeObj.class);
        if (obj.getStatus() == 0) {
            activity.orders.clear();
            List<Order> trades = obj.getTrades();
            if (trades != null) {
                activity.orders.addAll(trades);
            }

            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(obj.getErrorMsg());
        }
    }
}
