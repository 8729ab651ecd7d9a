package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.WithdrawDialog;

/**
 * Opens the withdraw dialog on the unwithdrawn commission once it has loaded; after a withdraw the
 * list and the figures reload.
 */
class InviteAwardWithdrawClickListener implements View.OnClickListener, WithdrawDialog.WithdrawCallback {
    final InviteAwardActivity activity;

    InviteAwardWithdrawClickListener(InviteAwardActivity inviteAwardActivity) {
        activity = inviteAwardActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.total != null) {
            WithdrawDialog dialog = new WithdrawDialog(activity, activity.total.getUsedcommission());
            dialog.setCallback(this);
            dialog.show();
        }
    }

    @Override
    public void onWithdraw() {
        activity.listView.autoRefresh();
    }
}
