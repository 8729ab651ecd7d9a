/*
 * Refills the red-money cash list from the reply's red total list and refreshes the adapter. On
 * dismissal the empty image shows only when no rows are held, load-more is switched off when rows
 * exist, and the pull-to-refresh is finished.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.RedMoney;
import com.minedor.shark.entity.RedMoneyCashObj;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class TotalRedMoneyCashCallback extends ApiResponseHandler {
    final TotalRedMoneyCashActivity activity;
    TotalRedMoneyCashCallback(TotalRedMoneyCashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (activity.redMoneyList.size() > 0) {
            activity.listView.disableLoadMore();
            activity.emptyImage.setVisibility(View.GONE);
        } else {
            activity.emptyImage.setVisibility(View.VISIBLE);
        }

        activity.listView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // The list is cleared before parsing, and no status is checked. A null parse result or an
        // absent red total list ends with an empty list and the empty image.
        activity.redMoneyList.clear();
        RedMoneyCashObj obj = JSON.parseObject(response, RedMoneyCashObj.class);
        if (obj != null) {
            List<RedMoney> redTotalList = obj.getRedTotalList();
            if (redTotalList != null) {
                activity.redMoneyList.addAll(redTotalList);
            }
        }

        activity.adapter.notifyDataSetChanged();
    }
}
