/*
 * Merges one page of the asset list response into the activity's financing list and updates
 * paging. Page 1 replaces the list and later pages append. The next page index and the load-more
 * state follow from the page number and the page count, and a non-zero status or null pager
 * changes nothing.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.AssetIntroObj;
import com.minedor.shark.entity.AssetIntroPager;
import com.minedor.shark.entity.Financing;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class AssetListHandler extends ApiResponseHandler {

    final AssetActivity activity;

    AssetListHandler(AssetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();

        // This ends the refresh indicator and shows the empty image only while the financing list
        // holds nothing.
        activity.listView.stopRefresh();
        activity.emptyImage.setVisibility(activity.financings.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        AssetIntroObj obj = JSON.parseObject(response, AssetIntroObj.class);
        if(obj.getStatus() == 0) {
            AssetIntroPager pager = obj.getPager();
            if(pager != null) {
                int pageNo = pager.getPageNumber();
                int pageCount = pager.getPageCount();

                if(pageNo == 1) {
                    activity.financings.clear();
                }

                List<Financing> list = pager.getList();
                if(list != null) {
                    activity.financings.addAll(list);
                }

                // Example: page 1 of 3 sets pageIndex to 2 and enables load more. Page 3 of 3
                // disables it and leaves pageIndex as it was.
                if(pageNo < pageCount) {
                    activity.pageIndex = pageNo + 1;
                    activity.listView.enableLoadMore();
                } else {
                    activity.listView.disableLoadMore();
                }

                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
