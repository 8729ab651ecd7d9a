/*
 * Loads pages of PrizeRecordsActivity's prize records. A successful page is appended to the shared
 * records list, and page 1 clears the list first. While more pages remain, pageIndex moves to the
 * next page; load-more is shown or hidden, and the adapter is notified. A failed status toasts the
 * error. dismissDialog ends the refresh and shows the empty image when records is empty.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.PrizeRecord;
import com.minedor.shark.entity.PrizeRecordPage;
import com.minedor.shark.entity.PrizeRecordsObj;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class PrizeRecordsResponseHandler extends ApiResponseHandler {

    final PrizeRecordsActivity activity;

    PrizeRecordsResponseHandler(PrizeRecordsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.listView.stopRefresh();
        this.activity.emptyImage.setVisibility(this.activity.records.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        PrizeRecordsObj result = JSON.parseObject(response, PrizeRecordsObj.class);
        if (result.getStatus() == 0) {
            PrizeRecordPage pager = result.getPager();
            int pageNumber = pager.getPageNumber();
            int pageCount = pager.getPageCount();
            if (pageNumber == 1) {
                this.activity.records.clear();
            }

            List<PrizeRecord> records = pager.getList();
            if (records != null) {
                this.activity.records.addAll(records);
            }

            // Example: page 1 of 2 sets pageIndex to 2 and shows load-more, while page 2 of 2
            // hides it. With a pageCount of 0, page 1 also counts as the last.
            if (pageNumber < pageCount) {
                this.activity.pageIndex = pageNumber + 1;
                this.activity.listView.showLoadMore();
            } else {
                this.activity.listView.hideLoadMore();
            }

            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
