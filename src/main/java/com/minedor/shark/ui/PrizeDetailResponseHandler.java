/*
 * Fills PrizeDetailActivity from the prize record detail API. On status 0 it sets canEdit, applies
 * the record, shows the sender section only for prize type 4 and leaves edit mode. Otherwise it
 * toasts the server error. dismissDialog ends the scroll view's pull refresh whether or not the
 * load succeeded.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Prize;
import com.minedor.shark.entity.PrizeRecord;
import com.minedor.shark.entity.PrizeRecordDetailObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class PrizeDetailResponseHandler extends ApiResponseHandler {

    final PrizeDetailActivity activity;

    PrizeDetailResponseHandler(PrizeDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.scrollView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        PrizeRecordDetailObj result = JSON.parseObject(response, PrizeRecordDetailObj.class);
        if (result.getStatus() == 0) {
            PrizeRecord record = result.getPrizeRecord();
            Prize prize = record.getPrize();
            // canEdit is true only when disEdit is 0; a disEdit of 1, for example, locks editing.
            // It is set before updateEditState runs below.
            this.activity.canEdit = result.getDisEdit() == 0;
            PrizeDetailActivity.applyRecord(this.activity, record);
            if (prize.getType() == 4) {
                this.activity.senderLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.senderLayout.setVisibility(View.GONE);
            }

            this.activity.editing = false;
            this.activity.updateEditState();
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
