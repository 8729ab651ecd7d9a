/*
 * Loads the user's awards for selection and rebuilds the activity's award list from the reply. On
 * a zero status the list starts with a placeholder for choosing no award. After it comes each
 * returned award, marked selected if it matches the activity's current selection. Each award gets
 * a remaining-days label measured against the server's time, not the device clock. dismissDialog
 * then toggles the empty image and finishes the pull-to-refresh.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Award;
import com.minedor.shark.entity.AwardObj;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.DateUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

class SelectCardPackCallback extends ApiResponseHandler {
    final SelectCardPackActivity activity;
    SelectCardPackCallback(SelectCardPackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Each successful load adds the placeholder, so the list holds at least one entry
        // afterwards. The empty image therefore shows only until a successful load fills the list.
        // When entries exist, load-more is switched off.
        if (activity.awards.size() > 0) {
            activity.listView.disableLoadMore();
            activity.emptyImage.setVisibility(View.GONE);
        } else {
            activity.emptyImage.setVisibility(View.VISIBLE);
        }

        activity.listView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        AwardObj obj = JSON.parseObject(response, AwardObj.class);
        if (obj.getStatus() == 0) {
            Date serverTime = obj.getTime();
            activity.awards.clear();
            // placeholder entry with id -1 meaning "no award selected"
            Award noneAward = new Award();
            noneAward.setId(-1L);
            // The placeholder is selected only when the current selection has that same -1 id. A
            // null selection leaves it unselected.
            noneAward.setIsSelected(activity.selectedAward != null && activity.selectedAward.getId() == noneAward.getId());
            activity.awards.add(noneAward);
            List<Award> rewardList = obj.getRewardList();
            if (rewardList != null) {
                Iterator<Award> iterator = rewardList.iterator();

                while(iterator.hasNext()) {
                    Award award = iterator.next();
                    // A match needs a real selection (id not -1) with the same id and an equal
                    // type, so awards of different types that share an id stay unselected. getType
                    // is called on the selection, so the selection's type must be non-null.
                    if (activity.selectedAward != null && activity.selectedAward.getId() != -1L && activity.selectedAward.getId() == award.getId() && activity.selectedAward.getType().equals(award.getType())) {
                        award.setIsSelected(true);
                    } else {
                        award.setIsSelected(false);
                    }

                    Date endDate = award.getEndDate();
                    String restDay;
                    // An award with no end date gets an empty label instead of an expiry text.
                    if (endDate == null) {
                        restDay = "";
                        award.setRestDayString(restDay);
                    } else {
                        // The end date is passed first and the server time second. A positive
                        // result gives an N-days label (3 gives "3天后过期"), zero gives the today
                        // label, and a negative result gives the expired label.
                        long days = DateUtils.daysBetween(endDate, serverTime);
                        if (days > 0L) {
                            restDay = String.format("%d天后过期", days);
                            award.setRestDayString(restDay);
                        } else if (days == 0L) {
                            restDay = "今天过期";
                            award.setRestDayString(restDay);
                        } else {
                            restDay = "已过期";
                            award.setRestDayString(restDay);
                        }
                    }

                    activity.awards.add(award);
                }
            }

            // The adapter is refreshed only on success. An error status keeps the old list and
            // only toasts.
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(obj.getErrorMsg());
        }
    }
}
