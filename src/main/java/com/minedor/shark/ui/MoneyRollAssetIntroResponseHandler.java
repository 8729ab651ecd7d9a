/*
 * Loads pages of the asset-intro financing list into MoneyRollAssetIntroActivity. Each successful
 * page is appended to the shared financingList, and page 1 clears the list first. The handler then
 * advances the activity's pageIndex and shows or hides load-more. dismissDialog ends the pull
 * refresh and shows the empty image when the list has no items.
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

class MoneyRollAssetIntroResponseHandler extends ApiResponseHandler {

    final MoneyRollAssetIntroActivity activity;

    MoneyRollAssetIntroResponseHandler(MoneyRollAssetIntroActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.listView.stopRefresh();
        this.activity.emptyImage.setVisibility(this.activity.financingList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        AssetIntroObj result = JSON.parseObject(response, AssetIntroObj.class);
        if (result.getStatus() == 0) {
            AssetIntroPager pager = result.getPager();
            // Without a pager nothing changes, not even the adapter.
            if (pager == null) {
                return;
            }

            int index = pager.getPageNumber();
            int pageCount = pager.getPageCount();
            // Page 1 is a fresh load, so earlier pages are dropped before appending.
            if (index == 1) {
                this.activity.financingList.clear();
            }

            List<Financing> items = pager.getList();
            if (items != null) {
                this.activity.financingList.addAll(items);
            }

            // Example: page 2 of 3 sets pageIndex to 3 and keeps load-more visible; page 3 of 3
            // hides it and leaves pageIndex unchanged.
            if (index < pageCount) {
                this.activity.pageIndex = index + 1;
                this.activity.listView.showLoadMore();
            } else {
                this.activity.listView.hideLoadMore();
            }

            this.activity.adapter.notifyDataSetChanged();
        }
    }

}
