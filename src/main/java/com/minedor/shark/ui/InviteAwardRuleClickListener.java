/*
 * Opens the invite rules page in WebActivity with the title '邀请好友'. The URL is not fixed in code;
 * it is read from the online config parameter 'commission_rule_url' each time the listener is
 * clicked.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.view.View;

class InviteAwardRuleClickListener implements View.OnClickListener {
    final InviteAwardActivity activity;

    InviteAwardRuleClickListener(InviteAwardActivity inviteAwardActivity) {
        activity = inviteAwardActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("KEY_Title", "邀请好友");
        intent.putExtra("KEY_Url", com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(activity, "commission_rule_url"));
        activity.startActivity(intent);
    }
}
