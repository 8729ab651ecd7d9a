/*
 * Applies the result of saving an edited prize record in PrizeDetailActivity. On status 0 the
 * returned record is written to the screen through applyRecord, edit mode is turned off, the edit
 * UI is updated and a success toast appears. Otherwise the server's error message is toasted and
 * the editing flag is left as it was.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.PrizeRecordObj;
import com.minedor.shark.net.ApiResponseHandler;

import org.apache.http.Header;

class PrizeDetailEditResponseHandler extends ApiResponseHandler {

    final PrizeDetailActivity activity;

    PrizeDetailEditResponseHandler(PrizeDetailActivity activity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        PrizeRecordObj result = JSON.parseObject(response, PrizeRecordObj.class);
        if (result.getStatus() == 0) {
            PrizeDetailActivity.applyRecord(this.activity, result.getPrizeRecord());
            this.activity.editing = false;
            this.activity.updateEditState();
            this.activity.showToast("修改成功");
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
