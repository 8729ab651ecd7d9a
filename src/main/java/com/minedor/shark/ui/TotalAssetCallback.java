/*
 * Fills the total-assets screen from a paged reply. The headline figures are assets, interest and
 * invested principal, and one page of financing records goes into the activity's list. The first
 * page replaces the list and later pages are appended. The activity's pageIndex is advanced so
 * that the next load-more request fetches the following page.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Financing;
import com.minedor.shark.entity.TotalAsset;
import com.minedor.shark.entity.TotalAssetPager;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class TotalAssetCallback extends ApiResponseHandler {
    final TotalAssetActivity activity;
    TotalAssetCallback(TotalAssetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (activity.financings.size() == 0) {
            activity.listView.setEmptyText("");
            activity.emptyImage.setVisibility(View.VISIBLE);
        } else {
            activity.emptyImage.setVisibility(View.GONE);
        }

        // The adapter is notified here rather than in onSuccess, so the list redraws when the
        // request dialog closes.
        activity.adapter.notifyDataSetChanged();
        activity.listView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        TotalAsset asset = JSON.parseObject(response, TotalAsset.class);
        if (asset.getStatus() == 0) {
            // Assets and interest are shown with decimals; the invested principal is shown as a
            // whole number.
            activity.totalAssetText.setTextWithDecimals(asset.getAssets());
            activity.incomeText.setTextWithDecimals(asset.getInterest());
            activity.principalText.setTextWithInteger(asset.getInvestment());
            TotalAssetPager pager = asset.getPager();
            int pageNumber = pager.getPageNumber();
            int pageCount = pager.getPageCount();
            // Page 1 marks a fresh load, so earlier rows are dropped before the new page is added.
            if (pageNumber == 1) {
                activity.financings.clear();
            }

            List<Financing> list = pager.getList();
            if (list != null) {
                activity.financings.addAll(list);
            }

            // Example: page 2 of 5 sets pageIndex to 3 and keeps load-more on. Page 5 of 5 turns
            // load-more off and leaves pageIndex unchanged.
            if (pageNumber < pageCount) {
                this.activity.pageIndex = pageNumber + 1;
                activity.listView.enableLoadMore();
            } else {
                activity.listView.disableLoadMore();
            }
        } else {
            activity.showToast(asset.getErrorMsg());
        }
    }
}
