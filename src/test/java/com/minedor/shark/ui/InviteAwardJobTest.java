/*
 * Drives the invite-commission screens against the test server set up by AssetJobTestBase, with a
 * freshly logged-in inviter and a friend registered under that inviter. The first test adds a paid
 * order by the friend and checks the commission totals, the income rows, the rule page and the
 * masked friend in the awards list. The second test walks the withdraw dialog's five-yuan steps
 * and the share that comes before the withdrawal is accepted. Both tests wait with idleUntil until
 * a screen's list has filled before reading it.
 */
package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.widget.dialog.WithdrawDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite awards list, the invite commission and its rule page, and withdrawing the
 * commission after a share to WeChat Moments, for a fresh user who invites a fresh friend.
 */
public class InviteAwardJobTest extends AssetJobTestBase {

    @Test
    public void commissionRowsRuleAndInviteAwards() {
        // loggedIn returns the inviter's phone, which register takes as the inviter and which the
        // share link must end with in the second test.
        String inviter = loggedIn();
        String friend = newPhone();
        // 10 for the invitation, then 0.5% of the friend's 10000
        paidOrder(register(friend, inviter).getString("userKey"), "P001", 10000);
        final InviteAwardActivity a = start(InviteAwardActivity.class, new Intent());
        // Two rows are expected: the invitation reward and the commission on the friend's
        // purchase.
        idleUntil("the commission", () -> a.withdrawals.size() == 2);
        // Both totals read 60.00, the 10 plus the 50, because nothing has been withdrawn yet.
        assertEquals("60.00", a.inviteAwardText.getText().toString());
        assertEquals("60.00", a.noCommissionText.getText().toString());
        String shown = texts(a);
        // Each row reads as title, kind and signed amount on separate lines.
        assertTrue(shown, shown.contains("好友购买理财提成\n收入\n+50.00") && shown.contains("邀请好友佣金\n收入\n+10.00"));
        a.findViewById(R.id.abRightBtn).performClick();
        Intent rule = nextStarted(a);
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("邀请好友", rule.getStringExtra("KEY_Title"));
        // The rule page's address comes from the online config key commission_rule_url, so the
        // test reads that same value instead of a fixed one.
        assertEquals(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(a, "commission_rule_url"), rule.getStringExtra("KEY_Url"));

        final TotalInviteAwardActivity total = start(TotalInviteAwardActivity.class, new Intent());
        idleUntil("the awards", () -> total.withdrawals.size() == 2);
        // The friend's phone keeps its first and eleventh characters, with nine stars between
        // them.
        String masked = friend.charAt(0) + "*********" + friend.charAt(10);
        assertTrue(texts(total), texts(total).contains(masked + "\n好友购买理财提成\n50.00"));
    }

    @Test
    public void withdrawCommissionInStepsOfFiveAfterSharing() {
        // Only the registration is made here, so the commission is the 10.00 invitation reward.
        String inviter = loggedIn();
        register(newPhone(), inviter);
        final InviteAwardActivity a = start(InviteAwardActivity.class, new Intent());
        idleUntil("the commission", () -> a.total != null);
        // Tapping the uncollected commission total opens the withdraw dialog.
        a.noCommissionText.performClick();
        WithdrawDialog dialog = (WithdrawDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("本次提成总金额10.00元\n-\n0\n+\n仅支持5元的倍数提现"));
        // At the starting amount of 0 the dialog refuses with a toast and stays open.
        dialog.findViewById(R.id.withdrawBtn).performClick();
        assertEquals("提现金额需要大于零才能提成", ShadowToast.getTextOfLatestToast());
        TextView money = (TextView) dialog.findViewById(R.id.moneyText);
        // Steps of 5 from 0 go to 5, then 10, then stop at the 10.00 total, so three taps give 10
        // and not 15.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.addText).performClick();
        }
        assertEquals("10", money.getText().toString());
        dialog.findViewById(R.id.reduceText).performClick();
        assertEquals("5", money.getText().toString());

        // Withdrawing first shares the invite link to WeChat Moments; the success toast and the
        // dismissed dialog follow.
        dialog.findViewById(R.id.withdrawBtn).performClick();
        idleUntil("the withdraw", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMSocialService.lastShare.platform);
        assertTrue(UMSocialService.lastShare.url.endsWith("inviter=" + inviter));
        assertFalse(dialog.isShowing());
        // Once the page refreshes, the total shows the 5.00 that is left, and the withdrawal is
        // listed as pending at -5.00.
        idleUntil("the page again", () -> "5.00".contentEquals(a.noCommissionText.getText()));
        assertTrue(texts(a), texts(a).contains("佣金提现\n申请中\n-5.00"));
    }
}
