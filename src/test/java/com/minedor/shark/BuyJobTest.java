/*
 * Drives the purchase flow end to end under Robolectric: a product's detail page opens the buy
 * page, and its submit leads to an SMS dialog, a card-binding page or the LlPayLauncher answer,
 * then to ProductFinishActivity. Each next screen is started by hand from the intent the previous
 * one asked for, and its result is handed back with receiveResult, so the tests play the system's
 * part between activities. The server object supplies the SMS codes and decides whether the
 * gateway pays. ShadowDialog and ShadowToast give the latest dialog and toast, and the static
 * helpers at the end read or drive those screens.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.Award;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.entity.Commission;
import com.minedor.shark.entity.Order;
import com.minedor.shark.ui.MyBankCardsActivity;
import com.minedor.shark.ui.ProductBuyActivity;
import com.minedor.shark.ui.ProductDetailActivity;
import com.minedor.shark.ui.ProductFinishActivity;
import com.minedor.shark.ui.SelectCardPackActivity;
import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.ui.YeePayBindCardActivity;
import com.minedor.shark.utils.llpay.LlPayLauncher;
import com.tom.xlistview.XScrollView;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a product from its detail page and paying. Users of data.json kept for these tests:
 * 13600000003 (a bound YeePay card, an LLPay card, a 加倍卡 and a 加息券) and 13600000004 (a card not
 * bound yet).
 */
public class BuyJobTest extends AppTestBase {

    /** YeePay with a bound card: the SMS dialog, then the result the billing stand-in gives: unpaid. */
    @Test
    public void buyWithBoundCardConfirmsBySmsAndShowsTheFailure() {
        logIn("13600000003", "123456");
        final ProductBuyActivity buy = buyPage("P001");
        String page = texts(buy);
        // texts(buy) gathers the page's visible text into one string, and passing it as the
        // message prints the whole page when a check fails. The card and the 加倍卡 named here are
        // already chosen before the user touches anything.
        assertTrue(page, page.contains("可购份额:") && page.contains("中国银行(尾号2468)") && page.contains("加倍卡 2.00倍"));
        assertTrue(page, page.contains("当前佣金提现比例10:1,提现金额向上取整。"));
        amount(buy, "1000");
        // the doubling card doubles the interest rate only: 0.08 * 2 + 0.01 a year for 30 days on 1000
        assertTrue(texts(buy), texts(buy).contains("预估收益:13.98元↑"));
        buy.findViewById(R.id.nextBtn).performClick();
        // With the agreement box unticked, submitting stops at this toast.
        assertEquals("请阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) buy.findViewById(R.id.checkbox)).setChecked(true);
        buy.findViewById(R.id.nextBtn).performClick();
        // shown() reads every dialog shown so far, so the loading dialog is found even if it has
        // closed again; dialogText() would see only the latest one.
        idleUntil("the loading", () -> shown().contains("订单提交中..."));
        idleUntil("the SMS dialog", () -> dialogText().contains("短信确认"));
        final Dialog sms = ShadowDialog.getLatestDialog();
        // The phone number is masked as its first three digits, four stars and its last four.
        assertTrue(dialogText(), dialogText().contains("验证码已发送至您手机136****0003") && dialogText().contains("60秒"));
        sms.findViewById(R.id.sureBtn).performClick();
        // An empty code is refused by toast and the dialog stays open.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // after the countdown the code can be sent again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(dialogText(), dialogText().contains("获取"));
        // The first code is kept so that the wait below can tell that sending again issued a
        // different one.
        String first = server.lastCode("13600000003");
        sms.findViewById(R.id.sendBtn).performClick();
        // The countdown showing 60秒 again confirms that the resend started a new round.
        idleUntil("a new code", () -> !first.equals(server.lastCode("13600000003")) && dialogText().contains("60秒"));
        ((EditText) sms.findViewById(R.id.codeEdit)).setText(server.lastCode("13600000003"));
        sms.findViewById(R.id.sureBtn).performClick();

        // peekNextStartedActivity leaves the intent in place, so nextStarted can still take it on
        // the next line.
        idleUntil("the finish page", () -> shadowOf(buy).peekNextStartedActivity() != null);
        final ProductFinishActivity finish = start(ProductFinishActivity.class, nextStarted(buy));
        // The result text appears only after the page has been idled, hence the wait. With the
        // gateway not paying, the result is 交易失败.
        idleUntil("the result", () -> texts(finish).contains("交易失败"));
        assertTrue(texts(finish), texts(finish).contains("支付失败, 银行未扣款"));
        // On a failed payment the share button stays hidden.
        assertFalse(finish.findViewById(R.id.shareBtn).isShown());
    }

    /** The paid path, only through the test's own call to the billing stand-in. */
    @Test
    public void paidPurchaseShowsTheResultTheLuckyDrawAndShares() {
        logIn("13600000003", "123456");
        final ProductBuyActivity buy = buyPage("P002");
        // another coupon: 不使用 first, then the 加息券
        buy.findViewById(R.id.cardpackLayout).performClick();
        Intent asked = nextStarted(buy);
        SelectCardPackActivity select = start(SelectCardPackActivity.class, asked);
        // 天后过期 appears once the coupon rows with their expiry are listed, so the list is ready to
        // tap.
        idleUntil("the coupons", () -> texts(select).contains("不使用") && texts(select).contains("天后过期"));
        // Index 0 is the 不使用 row, counted after any header.
        pick(buy, asked, select, 0);
        assertTrue(texts(buy).contains("不使用"));
        amount(buy, "50000");
        // With no coupon the estimate ends in a line break, not ↑. 1,109.59 matches a yearly rate
        // of 0.09 over 90 days: 50000 × 0.09 × 90 / 365 = 1,109.589…, rounded up.
        assertTrue(texts(buy), texts(buy).contains("预估收益:1,109.59元\n"));
        buy.findViewById(R.id.cardpackLayout).performClick();
        asked = nextStarted(buy);
        SelectCardPackActivity again = start(SelectCardPackActivity.class, asked);
        idleUntil("the coupons", () -> texts(again).contains("加息券"));
        pick(buy, asked, again, find(again, "加息券"));
        // The 加息券 adds 1.5 points: 50000 × 0.105 × 90 / 365 = 1,294.520…, shown here rounded up as
        // 1,294.53 with ↑.
        assertTrue(texts(buy), texts(buy).contains("加息券 +1.50%") && texts(buy).contains("预估收益:1,294.53元↑"));

        // Only from here does the server let the gateway report the order as paid.
        server.setGatewayPays(true);
        try {
            ((CheckBox) buy.findViewById(R.id.checkbox)).setChecked(true);
            buy.findViewById(R.id.nextBtn).performClick();
            idleUntil("the SMS dialog", () -> dialogText().contains("短信确认"));
            Dialog sms = ShadowDialog.getLatestDialog();
            ((EditText) sms.findViewById(R.id.codeEdit)).setText(server.lastCode("13600000003"));
            sms.findViewById(R.id.sureBtn).performClick();
            idleUntil("the finish page", () -> shadowOf(buy).peekNextStartedActivity() != null);
        } finally {
            // The finally block sets the gateway back to unpaid even when a wait above fails, so
            // whatever runs afterwards sees the default.
            server.setGatewayPays(false);
        }
        // The finish page's intent is kept because receiveResult at the end needs that same intent
        // to answer the buy page.
        Intent result = nextStarted(buy);
        final ProductFinishActivity finish = start(ProductFinishActivity.class, result);
        idleUntil("the result", () -> texts(finish).contains("付款成功"));
        // A 90-day term is expected to end 89 days after today. The 1000L makes the product a
        // long: 89 × 24 × 3600 × 1000 = 7,689,600,000, which is beyond the int range.
        String due = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 89 * 24 * 3600 * 1000L));
        // Here the estimate is 1,294.52, the same 1,294.520… cut at the cent rather than rounded
        // up as on the buy page.
        assertTrue(texts(finish), texts(finish).contains("购买理财赠送的红包, 已打入您的账户\n产品名称\n金禾90天\n购买金额(元)\n50,000.00\n"
                + "理财期限\n90天\n到期时间\n" + due + "\n预估收益(元)\n1,294.52\n奖励\n加息券 +1.50%\n"));
        // 50000 or more: the lucky draw
        Dialog draw = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), dialogText().contains("幸运大抽奖"));
        // The draw button opens WebActivity on the page given in its KEY_Url extra.
        draw.findViewById(R.id.lucyDrawBtn).performClick();
        Intent page = nextStarted(finish);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.p2p-platform.example/page/draw", page.getStringExtra("KEY_Url"));

        // The share goes through UMSocialService, whose lastShare is read below to check the
        // shared address.
        finish.findViewById(R.id.shareBtn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.wxBtn).performClick();
        // The finish page closes itself after a successful share, and the wait ends once it is
        // finishing.
        idleUntil("the share's end", () -> finish.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://m.lending-service.example/page/share.html", UMSocialService.lastShare.url);
        // the finish page's result 1 closes the buy page with result 1 (and so the detail page)
        shadowOf(buy).receiveResult(result, shadowOf(finish).getResultCode(), null);
        // receiveResult runs the buy page's onActivityResult, which finishes the page here and
        // passes on result code 1.
        assertTrue(buy.isFinishing());
        assertEquals(1, shadowOf(buy).getResultCode());
    }

    /** LLPay: the SDK stand-in answers unpaid; a result not signed with LLPay's key is refused. */
    @Test
    public void llPayCardShowsTheSdkOutcome() {
        logIn("13600000003", "123456");
        final ProductBuyActivity buy = buyPage("P001");
        // the LLPay card, picked on MyBankCards
        buy.findViewById(R.id.bankLayout).performClick();
        // The From extra of 1 is what the buy page sends when it asks MyBankCardsActivity for a
        // card.
        Intent asked = nextStarted(buy);
        assertEquals(1, asked.getIntExtra("From", 0));
        final MyBankCardsActivity cards = start(MyBankCardsActivity.class, asked);
        idleUntil("the cards", () -> texts(cards).contains("尾号4321"));
        ListView list = (ListView) cards.findViewById(R.id.listView);
        // The adapter may hold rows that are not a BankCard, hence the instanceof. Each index is
        // used as the click position, and the card ending in 4321 is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object card = list.getAdapter().getItem(i);
            if (card instanceof BankCard && ((BankCard) card).getCardNumber().endsWith("4321")) {
                list.performItemClick(null, i, i);
            }
        }
        // The picker's result code and intent go to the buy page, which then shows the new card.
        shadowOf(buy).receiveResult(asked, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertTrue(texts(buy), texts(buy).contains("招商银行(尾号4321)"));

        amount(buy, "1000");
        ((CheckBox) buy.findViewById(R.id.checkbox)).setChecked(true);
        buy.findViewById(R.id.nextBtn).performClick();
        // With no result set on LlPayLauncher, its answer is the user-cancel message.
        idleUntil("the SDK's answer", () -> dialogText().contains("用户中途取消支付"));
        // The toast shows that the order was created before the payment step answered.
        assertEquals("订单生成成功", ShadowToast.getTextOfLatestToast());

        // This is a success body whose sign does not verify, so the page must refuse it rather
        // than report a payment.
        LlPayLauncher.setNextResult("{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\",\"sign_type\":\"RSA\",\"sign\":\"AAAA\"}");
        buy.findViewById(R.id.nextBtn).performClick();
        idleUntil("the SDK's answer", () -> dialogText().contains("您的订单信息已被非法篡改。"));
        // Because the answer is refused, no finish page is started.
        assertNull(shadowOf(buy).peekNextStartedActivity());
    }

    /** YeePay with no card bound: bind and pay on YeePayBindCard, then the result page. */
    @Test
    public void bindAndPayThenTheFinishPagePollsUntilTheResult() {
        logIn("13600000004", "123456");
        final ProductBuyActivity buy = buyPage("P001");
        amount(buy, "1000");
        ((CheckBox) buy.findViewById(R.id.checkbox)).setChecked(true);
        buy.findViewById(R.id.nextBtn).performClick();
        // With no card bound, submitting opens the binding page instead of the SMS dialog.
        idleUntil("the bind page", () -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent asked = nextStarted(buy);
        assertEquals("From_BindPay", asked.getStringExtra("From"));
        // The order number travels in the intent, and the waiting finish page below is opened on
        // that same number.
        String number = asked.getStringExtra("OrderNumber");
        final YeePayBindCardActivity bind = start(YeePayBindCardActivity.class, asked);
        // The binding page comes up with the user's card number and bank already filled in.
        assertTrue(texts(bind), texts(bind).contains("6217000000008765\n开户银行\n建设银行"));

        // a finish page opened on the waiting order keeps asking
        final ProductFinishActivity waiting = start(ProductFinishActivity.class, new Intent().putExtra("PayNumber", number));
        // Two seconds of looper time let the finish page run its first updates while the order is
        // still unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(waiting), texts(waiting).contains("支付结果确认中"));

        ((EditText) bind.findViewById(R.id.phoneNumEdit)).setText("13600000004");
        bind.findViewById(R.id.sendCodeBtn).performClick();
        // lastCode stays null until the server has sent a code to this number.
        idleUntil("the code", () -> server.lastCode("13600000004") != null);
        ((EditText) bind.findViewById(R.id.codeEdit)).setText(server.lastCode("13600000004"));
        bind.findViewById(R.id.nextBtn).performClick();
        idleUntil("the paid order", () -> bind.isFinishing());
        // Result code 2 carries the paid order as JSON in the Order extra.
        assertEquals(2, shadowOf(bind).getResultCode());
        Order order = JSON.parseObject(shadowOf(bind).getResultIntent().getStringExtra("Order"), Order.class);
        assertEquals(1000L, (long) order.getAmount());

        // Handing code 2 and that intent to the buy page makes it start the finish page.
        shadowOf(buy).receiveResult(asked, 2, shadowOf(bind).getResultIntent());
        final ProductFinishActivity finish = start(ProductFinishActivity.class, nextStarted(buy));
        // Both pages must reach 交易失败, and the waiting one gets there by polling on its own without
        // being restarted.
        idleUntil("the result", () -> texts(finish).contains("交易失败") && texts(waiting).contains("交易失败"));
        assertTrue(texts(waiting).contains("支付失败, 银行未扣款"));
    }

    /** The buy page's rules: placeholders, the checks in their order, invalid choices, server errors. */
    @Test
    public void buyChecksAndInvalidChoices() throws Exception {
        // The plain test user has no card and no coupon, which gives the placeholders checked
        // next.
        loggedIn();
        ProductBuyActivity fresh = buyPage("P001");
        assertTrue(texts(fresh), texts(fresh).contains("添加银行卡") && texts(fresh).contains("无可用卡券包"));
        // usable commission, rounded up, stays within a balance with a fraction
        Commission commission = new Commission();
        commission.setCommission(120.7);
        commission.setProportion(10);
        // The private commission field is set by reflection so that the page computes with known
        // numbers.
        Field field = ProductBuyActivity.class.getDeclaredField("commission");
        field.setAccessible(true);
        field.set(fresh, commission);
        // At 10:1, 1300 would call for 130, which is more than the 120.7 held. The page offers 120
        // and shows 0 left.
        amount(fresh, "1300");
        assertEquals("120", ((TextView) fresh.findViewById(R.id.commissionText)).getText().toString());
        assertEquals("剩余0元", ((TextView) fresh.findViewById(R.id.resetCommissionText)).getText().toString());
        // The field is cleared again so the commission plays no part in the checks below.
        field.set(fresh, null);
        amount(fresh, "0");
        // A zero amount is cleared from the field.
        assertEquals("", ((EditText) fresh.findViewById(R.id.amountEdit)).getText().toString());
        fresh.findViewById(R.id.nextBtn).performClick();
        // The checks run in order: the amount first, then the bank.
        assertEquals("请输入购买金额", ShadowToast.getTextOfLatestToast());
        amount(fresh, "1000");
        fresh.findViewById(R.id.nextBtn).performClick();
        assertEquals("请选择付款银行", ShadowToast.getTextOfLatestToast());

        // clearUser drops the plain user before logging in as the user with cards and coupons.
        new UserStore(fresh).clearUser();
        logIn("13600000003", "123456");
        // a 新手 product takes no coupon, whatever the user holds
        assertTrue(texts(buyPage("P005")).contains("不支持使用卡券包"));
        final ProductBuyActivity buy = buyPage("P001");
        amount(buy, "1000");
        buy.findViewById(R.id.bankLayout).performClick();
        Intent asked = nextStarted(buy);
        // The picker is answered directly with a card JSON whose number is empty.
        shadowOf(buy).receiveResult(asked, 1, new Intent().putExtra("BankCard", "{\"id\":1,\"bankName\":\"建设银行\",\"cardNumber\":\"\",\"useable\":true}"));
        buy.findViewById(R.id.nextBtn).performClick();
        assertEquals("该选择的付款银行的卡号是空的", ShadowToast.getTextOfLatestToast());
        // A card marked useable false is still accepted and shown, but submitting stops at the
        // maintenance toast.
        shadowOf(buy).receiveResult(asked, 1, new Intent().putExtra("BankCard", "{\"id\":1,\"bankName\":\"建设银行\",\"cardNumber\":\"6217000000001111\",\"useable\":false}"));
        assertTrue(texts(buy).contains("建设银行(尾号1111)"));
        buy.findViewById(R.id.nextBtn).performClick();
        assertEquals("该选择的付款银行正在维护中", ShadowToast.getTextOfLatestToast());

        // a card and a coupon that are no longer the user's: the pull refresh tells
        buy.findViewById(R.id.cardpackLayout).performClick();
        // The coupon here is one the user does not hold, and it shows as its name and its value in
        // 元.
        shadowOf(buy).receiveResult(nextStarted(buy), 1, new Intent().putExtra("Award", "{\"id\":1,\"type\":\"red\",\"name\":\"旧红包\",\"value\":5}"));
        assertTrue(texts(buy).contains("旧红包 5元"));
        // onRefresh is called as the pull gesture would call it. It checks the chosen card and
        // coupon again and resets both.
        buy.onRefresh((XScrollView) buy.findViewById(R.id.scrollView));
        idleUntil("both checks", () -> shown().contains("您选择的银行卡已失效, 请重新选择") && shown().contains("您选择的卡券包已失效, 请重新选择"));
        // The card falls back to 添加银行卡 and the coupon to 不使用.
        assertTrue(texts(buy), texts(buy).contains("添加银行卡") && texts(buy).contains("不使用"));

        // no client minimum: the server's message comes in a dialog
        shadowOf(buy).receiveResult(asked, 1, new Intent().putExtra("BankCard", "{\"id\":1,\"bankName\":\"中国银行\",\"cardNumber\":\"6216610000002468\",\"useable\":true}"));
        // 150 is not a multiple of 100, yet it passes the page's own checks.
        amount(buy, "150");
        ((CheckBox) buy.findViewById(R.id.checkbox)).setChecked(true);
        buy.findViewById(R.id.nextBtn).performClick();
        // The rule comes back from the server and shows in a dialog, not a toast.
        idleUntil("the server's answer", () -> dialogText().contains("购买金额须为100元起, 按100元的整数倍累加"));
    }

    /** The product's detail page, its buy button, and the buy page once its card and coupons are in. */
    static ProductBuyActivity buyPage(String serial) {
        // The detail page is started for the serial, and the wait ends when the product name has
        // text, that is, once the product has loaded.
        final ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("Serial", serial));
        idleUntil("the product", () -> ((TextView) detail.findViewById(R.id.productNameText)).length() > 0);
        detail.findViewById(R.id.buyBtn).performClick();
        final ProductBuyActivity buy = start(ProductBuyActivity.class, nextStarted(detail));
        // Both the card text and the coupon text must show before the page counts as ready, since
        // many checks read them.
        idleUntil("the buy page", () -> buy.findViewById(R.id.bankCardText).isShown() && buy.findViewById(R.id.cardpackText).isShown());
        return buy;
    }

    /**
     * Setting the text fires the field's listeners, so the estimate and the commission are updated
     * before the next assertion without any idling.
     */
    static void amount(Activity buy, String amount) {
        ((EditText) buy.findViewById(R.id.amountEdit)).setText(amount);
    }

    /** Taps a coupon of SelectCardPack (0 is 不使用) and hands its result to the buy page. */
    static void pick(ProductBuyActivity buy, Intent asked, SelectCardPackActivity select, int index) {
        ListView list = (ListView) select.findViewById(R.id.listView);
        // The click position adds the list's headers, while the id passed is the plain coupon
        // index.
        list.performItemClick(null, list.getHeaderViewsCount() + index, index);
        // A pick must end the picker with result code 1.
        assertEquals(1, shadowOf(select).getResultCode());
        shadowOf(buy).receiveResult(asked, 1, shadowOf(select).getResultIntent());
    }

    /**
     * Returns the coupon's index without headers, the form pick takes, and fails the test with the
     * coupon's name when no row matches.
     */
    static int find(SelectCardPackActivity select, String name) {
        ListView list = (ListView) select.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object award = list.getAdapter().getItem(i);
            if (award instanceof Award && name.equals(((Award) award).getName())) {
                return i - list.getHeaderViewsCount();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Returns the latest dialog's text while it still shows, or an empty string, so that wait
     * conditions built on contains stay false instead of throwing.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** The texts of every dialog shown so far. */
    static String shown() {
        // Dismissed dialogs are included, so a short-lived dialog can still be found after it has
        // closed.
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            sb.append(texts(d.getWindow().getDecorView()));
        }
        return sb.toString();
    }
}
