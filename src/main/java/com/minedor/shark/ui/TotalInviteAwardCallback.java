/*
 * Refills the invitation-award list from the reply's accumulated totals and refreshes the adapter.
 * On dismissal the empty image shows only when no rows are held, load-more is switched off when
 * rows exist, and the pull-to-refresh is finished.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.InviteAwardObj;
import com.minedor.shark.entity.Withdrawal;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class TotalInviteAwardCallback extends ApiResponseHandler {
    final TotalInviteAwardActivity activity;
    TotalInviteAwardCallback(TotalInviteAwardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (activity.withdrawals.size() > 0) {
            activity.listView.disableLoadMore();
            activity.emptyImage.setVisibility(View.GONE);
        } else {
            activity.emptyImage.setVisibility(View.VISIBLE);
        }

        activity.listView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // The list is cleared before parsing, and no status is checked. A null parse result or a
        // missing list therefore leaves the screen empty, not showing the previous rows.
        activity.withdrawals.clear();
        InviteAwardObj obj = JSON.parseObject(response, InviteAwardObj.class);
        if (obj != null) {
            List<Withdrawal> totalList = obj.getAccumulativeTotalList();
            if (totalList != null) {
                activity.withdrawals.addAll(totalList);
            }
        }

        activity.adapter.notifyDataSetChanged();
    }
}
