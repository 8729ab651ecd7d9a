/*
 * Handles the response for one page of the activity center list. onSuccess parses the JSON into
 * ActivityObj, merges the page's items into the owning screen's activities list, and records the
 * next page to request in pageIndex. dismissDialog stops the list's loading indicator and shows
 * the empty image only when that shared list has no items.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.Activity;
import com.minedor.shark.entity.ActivityObj;
import com.minedor.shark.entity.ActivityPage;

import java.util.List;

import org.apache.http.Header;

class ActivityCenterListHandler extends ApiResponseHandler {
    final ActivityCenterActivity activity ;

    ActivityCenterListHandler(ActivityCenterActivity activityCenterActivity, Context context) {
        super(context);
        activity = activityCenterActivity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        activity.listView.stopLoading();
        // Reads the list as it stands when called, so the empty image follows whatever onSuccess
        // left: zero items shows it, any items hide it.
        activity.emptyImage.setVisibility(activity.activities.size() ==0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ActivityObj activityObj = JSON.parseObject(responseString, ActivityObj.class);
        if (activityObj.getStatus() == 0) {
            ActivityPage ap = activityObj.getPager();
            int currentPageIndex = ap.getPageNumber();
            int pageCount = ap.getPageCount();
            // Page 1 replaces the list instead of adding to it, so a refresh does not duplicate
            // rows. A null page list leaves the cleared list empty.
            if (currentPageIndex == 1) activity.activities.clear();
            List<Activity> list = ap.getList();
            if (list != null) activity.activities.addAll(list);
            // On page 1 of 3, pageIndex becomes 2 and load-more stays on. On page 3 of 3,
            // pageIndex is left as is and load-more is switched off. A non-zero status skips all
            // of this.
            if (currentPageIndex < pageCount) {
                activity.pageIndex = currentPageIndex + 1;
                activity.listView.enableLoadMore();
            } else {
                activity.listView.disableLoadMore();
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
