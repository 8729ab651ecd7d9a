/*
 * Tests the asset screens reached from the my-assets tab, each against the server and each after a
 * login. The login is a seeded phone, a fresh user with orders paid through the API, or a
 * registered buyer who spent a red packet. Lists are waited on with idleUntil until their rows
 * arrive. Rows are tapped with tapRow, and the Intent a tap records is started with start to reach
 * the detail screen. The redemption test passes the detail's result back to the list through
 * receiveResult, so the list's row reflects the booked redeem.
 */
package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minedor.shark.R;
import com.minedor.shark.entity.Financing;
import com.tom.xlistview.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Total assets, investment and 聚宝盆 records, a holding with its redemption, orders,
 * accumulated investment and red packets cashed. Seeded users: 13800000000 (read only) and
 * 13600000005, whose 聚宝盆 holdings (one in its P1 redeem window, one in the last stage) only the
 * redemption test here uses: it books and cancels the P1 redeem, so the window's one chance is used.
 */
public class AssetJobTest extends AssetJobTestBase {

    @Test
    public void totalAssetsPagedThenHoldingDetail() {
        loggedIn();
        String key = userKey();
        // 51 orders make three pages of 25, 25 and 1, so each load-more is checked against 25, 50
        // and 51 rows.
        for (int i = 0; i < 51; i++) {
            paidOrder(key, "P001", 100);
        }
        final TotalAssetActivity a = start(TotalAssetActivity.class, new Intent());
        idleUntil("page 1", () -> a.financings.size() == 25);
        // 51 x 100 at 9% a year, 0.02 each on the first day
        assertEquals("5,101.02", a.totalAssetText.getText().toString());
        assertEquals("5,100", a.principalText.getText().toString());
        assertEquals("1.02", a.incomeText.getText().toString());
        loadMore(a.listView);
        idleUntil("page 2", () -> a.financings.size() == 50);
        loadMore(a.listView);
        idleUntil("page 3", () -> a.financings.size() == 51);
        // After the third page there is nothing more to ask for, so the load-more view is hidden.
        assertEquals(View.GONE, loadMoreView(a.listView).getVisibility());

        // the detail shows the status in the row's colour
        final AssetDetailActivity d = start(AssetDetailActivity.class, tapRow(a, a.listView, 0));
        // Waits on the status text because the detail fills in only when its reply arrives.
        idleUntil("the detail", () -> "未到期".contentEquals(d.statusText.getText()));
        assertEquals(0xFFE97037, d.statusText.getCurrentTextColor());
        assertTrue(texts(d), texts(d).contains("金禾30天") && texts(d).contains("购买当天起息"));
    }

    @Test
    public void investmentRecordsFilteredByStatus() {
        logIn("13800000000", "123456");
        final AssetActivity a = start(AssetActivity.class, new Intent());
        idleUntil("the records", () -> a.financings.size() > 0);
        a.findViewById(R.id.layout).performClick();
        // The status filter opens in a popup window, so its option list is taken from the
        // application shadow's latest popup.
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        options.performItemClick(null, 3, 3);
        // Waits until the last record has that status: the old unfiltered list is also non-empty,
        // so its size alone would not show that the filtered reply has replaced it.
        idleUntil("已兑付 only", () -> a.financings.size() > 0 && "已兑付".equals(a.financings.get(a.financings.size() - 1).getStatus()));
        for (Financing f : a.financings) {
            assertEquals("已兑付", f.getStatus());
        }
        assertEquals("金禾60天(第8期)", a.financings.get(0).getName());
    }

    @Test
    public void redeemAndCancelInTheWindowThenTheLastStage() {
        logIn("13600000005", "123456");
        final MoneyRollAssetIntroActivity list = start(MoneyRollAssetIntroActivity.class, new Intent());
        idleUntil("the records", () -> list.financingList.size() == 2);
        Intent toDetail = tapRow(list, list.listView, 0);
        final AssetDetailActivity d = start(AssetDetailActivity.class, toDetail);
        idleUntil("the detail", () -> d.investmentMoneyRoll != null);
        String shown = texts(d);
        // Once the detail is filled, the test checks three things: the product row opens the
        // product by serial, there are two protocols, and the first protocol row opens a web page
        // whose URL holds this financing's id.
        assertTrue(shown, shown.contains("第1阶段赎回期, 当前年化收益率6.50%") && shown.contains("P1赎回期\n") && shown.contains("30,000"));
        d.findViewById(R.id.productNameRow).performClick();
        assertEquals("P015", nextStarted(d).getStringExtra("Serial"));
        assertEquals(2, d.protocols.size());
        Intent contract = tapRow(d, (ListView) d.findViewById(R.id.listView), 0);
        assertEquals(WebActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("KEY_Url").contains("/center/financing/" + list.financingList.get(0).getId() + "/1?userKey="));

        // Confirming books the redeem; a direct submitRedeem afterwards must be refused by the
        // server with the already-applied message.
        press(d.moneyRollCallBtn, "我要赎回", "亲，确认要赎回吗？每个阶段只有一次赎回机会哦!");
        idleUntil("booked", () -> "取消赎回".contentEquals(d.moneyRollCallBtn.getText()));
        assertEquals("赎回成功", ShadowToast.getTextOfLatestToast());
        d.submitRedeem();
        idleUntil("the server's answer", () -> "您已申请赎回".equals(ShadowToast.getTextOfLatestToast()));
        // back on the list, the row shows the new status colour (兑付中)
        d.finish();
        // Hands the detail's result to the list the way the framework would on return, so the list
        // updates its first row's colour.
        shadowOf(list).receiveResult(toDetail, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertEquals("3a8ee6", list.financingList.get(0).getColor());

        final AssetDetailActivity again = start(AssetDetailActivity.class, toDetail);
        idleUntil("the detail", () -> "取消赎回".contentEquals(again.moneyRollCallBtn.getText()));
        // Cancelling uses up the stage's one chance. The next tap therefore shows the used-chance
        // dialog instead of a confirmation, and a direct submit is refused with the same words.
        press(again.moneyRollCallBtn, "取消赎回", "亲，确认取消赎回吗？每个阶段只有一次赎回机会哦!");
        idleUntil("cancelled", () -> "取消赎回成功".equals(ShadowToast.getTextOfLatestToast()) && "我要赎回".contentEquals(again.moneyRollCallBtn.getText()));
        again.moneyRollCallBtn.performClick();
        assertTrue(dialogText().contains("亲，每阶段只有一次赎回机会，你已使用，等待下阶段赎回吧!"));
        again.submitRedeem();
        idleUntil("the server's answer", () -> "亲，每阶段只有一次赎回机会，你已使用，等待下阶段赎回吧!".equals(ShadowToast.getTextOfLatestToast()));

        // the last stage: no redeem, and the new stage is announced once
        Intent toLast = tapRow(list, list.listView, 1);
        final AssetDetailActivity last = start(AssetDetailActivity.class, toLast);
        idleUntil("the detail", () -> last.investmentMoneyRoll != null);
        // The second holding is in its last stage; opening it shows the stage dialog, and its
        // redeem button area is hidden.
        assertTrue(dialogText().contains("恭喜您，已进入第3阶段，年化收益又升高了"));
        assertEquals("你已进入最后阶段, 不需赎回, 到期自动还款。", last.moneyRollUnCallText.getText().toString());
        assertEquals(View.GONE, last.moneyRollCallLayout.getVisibility());
        last.submitRedeem();
        idleUntil("the server's answer", () -> "你已进入最后阶段, 不需赎回, 到期自动还款".equals(ShadowToast.getTextOfLatestToast()));
        final AssetDetailActivity lastAgain = start(AssetDetailActivity.class, toLast);
        idleUntil("the detail", () -> lastAgain.investmentMoneyRoll != null);
        // dialogText returns empty when the latest dialog is not showing, so this passes only if
        // the second opening announced nothing.
        assertFalse(dialogText().contains("恭喜您"));
    }

    @Test
    public void outsideTheRedeemWindow() {
        loggedIn();
        paidOrder(userKey(), "P015", 1000);
        final AssetActivity list = start(AssetActivity.class, new Intent());
        idleUntil("the records", () -> list.financings.size() == 1);
        final AssetDetailActivity d = start(AssetDetailActivity.class, tapRow(list, list.listView, 0));
        idleUntil("the detail", () -> d.investmentMoneyRoll != null);
        // day 1 of P1 (6.5% a year): window days 26-30
        assertTrue(texts(d), texts(d).contains("第1阶段, 当前年化收益率6.50%") && texts(d).contains("0.18"));
        d.moneyRollCallBtn.performClick();
        assertTrue(dialogText().contains("亲, 当前不是赎回期哦!"));
        d.submitRedeem();
        idleUntil("the server's answer", () -> "亲, 当前不是赎回期哦!".equals(ShadowToast.getTextOfLatestToast()));
        d.cancelRedeem();
        idleUntil("the server's answer", () -> "您没有申请赎回".equals(ShadowToast.getTextOfLatestToast()));

        // a stage label without digits still fills the screen
        long now = System.currentTimeMillis();
        // Feeds the detail handler a reply whose stage label has no digits, to check that the
        // screen still fills its date labels.
        new AssetDetailHandler(d, d, "", false, false).onSuccess(200, null, "{\"status\":0,\"investment\":{\"name\":\"聚宝盆\","
                + "\"status\":\"末期\",\"amount\":1000,\"income\":0.18,\"createDate\":" + now + ",\"valueDate\":" + now
                + ",\"settlementDate\":" + now + ",\"money\":{\"stage\":\"末期\",\"rate\":8.0,\"isLast\":1}}}");
        assertTrue(texts(d), texts(d).contains("末期到期日"));
    }

    @Test
    public void ordersToOrderDetail() {
        String coupon = buyerWithRedPacket();
        final OrderActivity a = start(OrderActivity.class, new Intent());
        // The two orders are the paid 1000 of P001 and the unpaid 2000 of P002 from
        // buyerWithRedPacket; the row at index 1 is the paid one.
        idleUntil("the orders", () -> a.orders.size() == 2);
        assertEquals("STATUS_CONFIRM", a.orders.get(0).getStatus());
        OrderDetailActivity d = start(OrderDetailActivity.class, tapRow(a, a.listView, 1));
        TextView status = (TextView) d.findViewById(R.id.orderStatusText);
        assertEquals("交易成功", status.getText().toString());
        assertEquals(0xFF149454, status.getCurrentTextColor());
        assertEquals(a.orders.get(1).getOrderNumber(), text(d, R.id.orderNumberText));
        // The card bound in paidOrder ends in 5555, hence the tail shown.
        assertEquals("工商银行(尾号5555)", text(d, R.id.bankCardText));
        ImageView logo = (ImageView) d.findViewById(R.id.bankLogoImage);
        assertEquals(R.mipmap.icon_bank1, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("1,000.00", text(d, R.id.amountText));
        // The reward line is the packet's name, as returned by buyerWithRedPacket, followed by its
        // amount.
        assertEquals(coupon + " 20元", text(d, R.id.rewardText));
    }

    @Test
    public void accumulatedInvestmentAndRedPacketsCashed() {
        buyerWithRedPacket();
        final TotalInvestActivity invest = start(TotalInvestActivity.class, new Intent());
        idleUntil("the orders", () -> invest.orders.size() > 0);
        // Only the paid order counts towards accumulated investment; the unpaid P002 order is left
        // out.
        assertEquals(1, invest.orders.size());
        assertTrue(texts(invest), texts(invest).contains("金禾30天\n+1,000.00"));
        final TotalRedMoneyCashActivity red = start(TotalRedMoneyCashActivity.class, new Intent());
        idleUntil("the red packets", () -> red.redMoneyList.size() > 0);
        String shown = texts(red);
        // The rule text on screen comes from the online parameter cash_red_rule, so the expected
        // text is read from the same agent.
        assertTrue(shown, shown.contains(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(red, "cash_red_rule")));
        assertTrue(shown, shown.contains("金禾30天红包兑现\n20.00\n兑现中"));
    }

    /** A user registered through the API, with its new-user red packet used on a paid order and one unpaid order. */
    private static String buyerWithRedPacket() {
        String phone = newPhone();
        String key = register(phone, "").getString("userKey");
        // The first reward offered to the new user for P001 is the red packet spent on the paid
        // order.
        JSONObject red = api("/center/user/v3/payRedRebate.json", "userKey", key, "serial", "P001").getJSONArray("rewardList").getJSONObject(0);
        paidOrder(key, "P001", 1000, "type", "red", "rewardId", red.getString("id"));
        api("/payment/v3/mobile/creation.json", "userKey", key, "serial", "P002", "amount", "2000", "cardNumber", "6222020000005555");
        // Logs in through the app with the password that register sets, so the screens read this
        // user's data.
        logIn(phone, "abc123");
        return red.getString("name");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses the button, checks the confirmation and confirms it. */
    private static void press(TextView button, String label, String confirmation) {
        assertEquals(label, button.getText().toString());
        button.performClick();
        assertTrue(dialogText(), dialogText().contains(confirmation));
        // The confirmation dialog's right button goes ahead with the action.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
    }

    /** The stand-in list's load-more view: the first child of its footer, added last. */
    private static View loadMoreView(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // The adapter's last item is the footer, and its first child is the load-more view.
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    private static void loadMore(XListView list) {
        loadMoreView(list).performClick();
    }
}
