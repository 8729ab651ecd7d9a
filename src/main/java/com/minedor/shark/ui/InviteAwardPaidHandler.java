/*
 * Loads the invite-award withdrawal records and commission totals into InviteAwardActivity.
 * onSuccess replaces the withdrawals list as a whole and writes two formatted amounts.
 * dismissDialog sets the empty image, refreshes the adapter and stops the list's loading state.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.InviteAwardPaidObj;
import com.minedor.shark.entity.Withdrawal;
import com.minedor.shark.utils.NumberFormatUtil;

import java.util.List;

import org.apache.http.Header;

class InviteAwardPaidHandler extends ApiResponseHandler {
    final InviteAwardActivity activity;

    InviteAwardPaidHandler(InviteAwardActivity inviteAwardActivity, Context context) {
        super(context);
        activity = inviteAwardActivity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Any records switch load-more off, since onSuccess loads the whole list at once. With no
        // records, only the empty image is shown and load-more is left as it was.
        if (activity.withdrawals.size() > 0) {
            activity.listView.disableLoadMore();
            activity.emptyImage.setVisibility(View.GONE);
        } else {
            activity.emptyImage.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        InviteAwardPaidObj inviteAwardPaidObj = JSON.parseObject(responseString, InviteAwardPaidObj.class);
        // The list is cleared whatever the response holds, so a response without withdrawalList
        // leaves it empty.
        activity.withdrawals.clear();
        List<Withdrawal> withdrawals = inviteAwardPaidObj.getWithdrawalList();
        if (withdrawals != null) activity.withdrawals.addAll(withdrawals);
        activity.total = inviteAwardPaidObj.getUserTotal();
        // Both amounts stay '0' when userTotal is missing. Otherwise each is grouped with two
        // decimals, so 1234.5 shows as 1,234.50 and 0 shows as 0.00.
        String totalAmount = "0";
        String unTakeAmount = "0";
        if (activity.total != null) {
            unTakeAmount = NumberFormatUtil.format(activity.total.getUsedcommission(), "###,##0.00", null);
            totalAmount = NumberFormatUtil.format(activity.total.getTotalcommission(), "###,##0.00", null);
        }
        // noCommissionText gets the used-commission value and inviteAwardText gets the total
        // commission.
        activity.noCommissionText.setText(unTakeAmount);
        activity.inviteAwardText.setText(totalAmount);
    }
}
