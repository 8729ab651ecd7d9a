/*
 * Receives the getRewards response for a CardPackFragment and writes straight into that fragment's
 * package-private fields. On status 0 it replaces the list (page 1) or appends to it, sets
 * nextPage and loadState from the page counters, and notifies the adapter. Any other status shows
 * the response's error message as a toast. dismissDialog also stops the list's loading indicator
 * and shows the empty image whenever cardPacks holds nothing.
 */
package com.minedor.shark.fragment;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.CardPack;
import com.minedor.shark.entity.CardPackObj;
import com.minedor.shark.entity.CardPackPage;

import java.util.List;

import org.apache.http.Header;

class CardPackListHandler extends ApiResponseHandler {

    final CardPackFragment fragment;
    CardPackListHandler(CardPackFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        fragment.listView.stopLoading();
        // Decided from cardPacks itself, so after a failed request the image still reflects
        // whatever packs were loaded before.
        fragment.emptyImage.setVisibility(fragment.cardPacks.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        CardPackObj data = JSON.parseObject(content, CardPackObj.class);
        if (data.getStatus() == 0) {
            CardPackPage pager = data.getPager();
            int pageNo = pager.getPageNumber();
            int pageCount = pager.getPageCount();
            // Page 1 replaces the list, and any later page is appended after the items already
            // held.
            if (pageNo == 1) {
                fragment.cardPacks.clear();
            }
            List<CardPack> list = pager.getList();
            // A missing list adds nothing, but the paging state below is still updated.
            if (list != null) {
                fragment.cardPacks.addAll(list);
            }
            // Example: page 2 of 3 sets nextPage to 3. Page 3 of 3 leaves nextPage unchanged and
            // takes loadState from listView.disableLoadMore().
            if (pageNo < pageCount) {
                fragment.nextPage = pageNo + 1;
                fragment.loadState = fragment.listView.enableLoadMore();
            } else {
                fragment.loadState = fragment.listView.disableLoadMore();
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            // A non-zero status leaves cardPacks, nextPage and loadState as they were.
            fragment.showToast(data.getErrorMsg());
        }

    }

}
