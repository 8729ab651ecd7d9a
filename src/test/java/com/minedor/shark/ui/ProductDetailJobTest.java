/*
 * Opens ProductDetailActivity by serial against the test server and checks what it shows and where
 * its buttons lead. The products covered are the plain product P001, the money-roll product P015
 * with its stage table and notice page, and products in presale, sold-out and repaid states.
 * Calculator figures are checked to the cent, and the money-roll estimate picks its rate by amount
 * tier. Button states that the server's data can't produce are made by feeding
 * ProductDetailHandler a built reply directly. The login gate is passed by logging in and then
 * delivering the login screen's result.
 */
package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.utils.DateUtil;
import com.minedor.shark.utils.DateUtils;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * A product's detail from the server, the buy button behind the login gate,
 * the 聚宝盆 (type 15) rates and buy notice, and the two income calculators; the button states
 * and income figures they rest on.
 */
public class ProductDetailJobTest extends AppTestBase {

    /**
     * Waits for the product reply to be parsed before any field is read.
     */
    private static ProductDetailActivity detail(String serial) {
        final ProductDetailActivity a = start(ProductDetailActivity.class, new Intent().putExtra("Serial", serial));
        idleUntil("the detail of " + serial, () -> a.product != null);
        return a;
    }

    @Test
    public void viewDetailAndBuyBehindLogin() {
        ProductDetailActivity a = detail("P001");
        // (?s) lets .* cross line breaks; the rate shows as 8.00% plus a +1.00% reward, and
        // 750,000 of the 1,000,000 total is left to buy.
        assertTrue(texts(a), texts(a).matches("(?s).*金禾30天\n8.00%\n\\+1.00%\n预期年化收益\n.*\n理财期限30天\n321人购买\n"
                + "1,000,000\n项目总额\\(元\\)\n750,000\n剩余可购\\(元\\)\n100\n起购金额\\(元\\)\n.*由某银行提供资金存管\n.*"));
        // The risk badge must be the r2 icon for this product.
        assertEquals(R.mipmap.icon_risk_r2, shadowOf(a.riskImage.getDrawable()).getCreatedFromResId());
        // The plain product hides the buy notice row, which the money-roll product shows.
        assertEquals(View.GONE, a.buyNoticeLayout.getVisibility());

        a.findViewById(R.id.baseInfoText).performClick();
        // The base-info row opens the product's summary page by its serial.
        assertEquals("http://www.p2p-platform.example/products/P001/summary", nextStarted(a).getStringExtra("KEY_Url"));

        // an activity row opens its page
        View row = a.activityLayout.getChildAt(0);
        assertEquals("红包\n新春投资送红包\n>\n", texts(row));
        row.findViewById(R.id.activityLayout).performClick();
        Intent page = nextStarted(a);
        assertEquals("新春投资送红包", page.getStringExtra("KEY_Title"));
        assertEquals("http://www.p2p-platform.example/page/activity-newyear", page.getStringExtra("KEY_Url"));

        // buying asks for a login first, then goes on to the buy page
        a.buyButton.performClick();
        // When the user is not logged in, the buy button starts the login screen for a result
        // instead of the buy page.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        loggedIn();
        // Result code 1 from the login screen sends the pending purchase on to the buy page, which
        // gets the serial and the product as JSON.
        shadowOf(a).receiveResult(login.intent, 1, null);
        ShadowActivity.IntentForResult buy = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ProductBuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals("P001", buy.intent.getStringExtra("Serial"));
        assertEquals("金禾30天", JSON.parseObject(buy.intent.getStringExtra("Product")).getString("name"));
        // a logged-in user goes straight to the buy page
        a.buyButton.performClick();
        assertEquals(ProductBuyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void moneyRollRatesAndBuyNotice() {
        ProductDetailActivity a = detail("P015");
        String shown = texts(a);
        // For the money roll the header shows ranges for the rate and the reward, and a term
        // marked 起, instead of single figures.
        assertTrue(shown, shown.matches("(?s).*聚宝盆\n6.0~8.5%\n\\+0.5~1.0%\n.*理财期限30天起\n.*"));
        // the rule table: one row per stage, rate plus reward per amount tier
        assertTrue(shown, shown.contains("购买须知\n>\n购买前提: 购买过金禾产品且一次性购买聚宝盆1000元以上, 方可购买。\n"
                + "阶段(期限)\n>=1000元\n>=50000元\nP1(30天)\n6.5%\n7.0%\nP2(90天)\n7.8%\n8.3%\nP3(180天)\n9.0%\n9.5%\n"));

        a.buyNoticeLayout.performClick();
        // The intent that the notice row started is run here to open the notice page.
        MoneyRollBuyNoticeActivity notice = start(MoneyRollBuyNoticeActivity.class, nextStarted(a));
        ListView list = (ListView) notice.findViewById(R.id.listView);
        assertTrue(texts(list).startsWith("购买前提: 购买过金禾产品且一次性购买聚宝盆1000元以上, 方可购买。\n产品特点: "));
        // The list has header views, so the stage rows are read from the wrapped adapter, which
        // holds three stages.
        ListAdapter stages = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, stages.getCount());
        // the last stage: 180 days counting today, its window 5..1 days before its end
        Date end = DateUtil.addDays(new Date(), 179);
        // The redemption window, from addDays(end, -4) through end, spans five days.
        assertEquals("P3\n阶段三\n期限180天  " + DateUtils.format(end, "yyyy年MM月dd日") + "到期\n"
                + "赎回时间段: " + DateUtils.format(DateUtil.addDays(end, -4), "yyyy年MM月dd日") + "至"
                + DateUtils.format(end, "yyyy年MM月dd日") + "\n"
                + "投资1000~49000元预期年化收益9.0%\n投资50000元以上预期年化收益9.5%\n", texts(stages.getView(2, null, list)));
    }

    @Test
    public void incomeCalculators() {
        ProductDetailActivity a = detail("P001");
        a.findViewById(R.id.calculatorBtn).performClick();
        IncomeCalculatorActivity plain = start(IncomeCalculatorActivity.class, nextStarted(a));
        EditText amount = (EditText) plain.findViewById(R.id.amountEdit);
        assertEquals("最低100起 每100累加", amount.getHint().toString());
        // The calculator uses 9.00%, the sum of the 8.00% rate and the 1.00% reward.
        assertTrue(texts(plain).contains("金禾30天\n理财期限30天 年化收益9.00%\n"));
        amount.setText("10000");
        // 10000 × 9% / 365 × 30 = 73.97..., rounded up
        assertTrue(texts(plain).endsWith("预估收益 73.98元\n"));
        // A zero amount is cleared from the field, and the estimate reads 0元.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        assertTrue(texts(plain).endsWith("预估收益 0元\n"));

        ProductDetailActivity roll = detail("P015");
        roll.findViewById(R.id.calculatorBtn).performClick();
        IncomeCalculatorMoneyRollActivity calc = start(IncomeCalculatorMoneyRollActivity.class, nextStarted(roll));
        ((EditText) calc.findViewById(R.id.amountEdit)).setText("60000");
        assertEquals("P1(30天)\n预估收益345.21元\nP2(90天)\n预估收益1,227.95元\nP3(180天)\n预估收益2,810.96元\n",
                texts(calc.findViewById(R.id.moneyRollIncomeView)));
    }

    /** The buy button's states, from the server and from replies it can't give now. */
    @Test
    public void buyButtonStates() {
        ProductDetailActivity presale = detail("P006");
        // A presale product shows its start time with 起售 and can't be bought; its amount text
        // shows 3,000,000.
        assertEquals(DateUtils.format(presale.product.getStartTime(), "yyyy-MM-dd HH:mm") + "起售", presale.buyButton.getText().toString());
        assertFalse(presale.buyButton.isClickable());
        assertEquals("3,000,000", presale.buyMoneyText.getText().toString());
        assertState(detail("P101"), "售完");
        ProductDetailActivity repaid = detail("P201");
        assertState(repaid, "已兑付");
        // A repaid product leaves its amount text empty.
        assertEquals("", repaid.buyMoneyText.getText().toString());

        // on sale: a platform list without Android, nothing left, or buyable
        ProductDetailActivity a = detail("P001");
        // The loaded product is converted to a JSONObject so its fields can be changed for the
        // replies below.
        JSONObject product = (JSONObject) JSON.toJSON(a.product);
        // An activityPlatform list without Android disables buying and names the platforms joined
        // by 、.
        answer(a, new JSONObject().fluentPut("product", product).fluentPut("activityPlatform", new String[] {"iOS", "PC"}));
        assertState(a, "仅供iOS、PC使用");
        answer(a, new JSONObject().fluentPut("product", product).fluentPut("activityPlatform", new String[] {"iOS", "Android"}));
        assertEquals("购买", a.buyButton.getText().toString());
        assertTrue(a.buyButton.isClickable());
        // Setting the sold amount equal to the total leaves nothing to buy; this reply carries no
        // platform list.
        product.put("soldAmount", product.get("totalAmount"));
        answer(a, new JSONObject().fluentPut("product", product));
        assertState(a, "售完");
    }

    /**
     * Hands the reply to a new handler as a 200 response, with the activity passed for both
     * arguments.
     */
    private static void answer(ProductDetailActivity a, JSONObject reply) {
        new ProductDetailHandler(a, a).onSuccess(200, null, reply.toJSONString());
    }

    private static void assertState(ProductDetailActivity a, String text) {
        assertEquals(text, a.buyButton.getText().toString());
        assertFalse(a.buyButton.isClickable());
    }

    /** The money-roll estimate takes the highest amount tier reached, the lowest below them all. */
    @Test
    public void moneyRollTiers() {
        ProductDetailActivity roll = detail("P015");
        roll.findViewById(R.id.calculatorBtn).performClick();
        IncomeCalculatorMoneyRollActivity calc = start(IncomeCalculatorMoneyRollActivity.class, nextStarted(roll));
        EditText amount = (EditText) calc.findViewById(R.id.amountEdit);
        View rows = calc.findViewById(R.id.moneyRollIncomeView);
        // 50000 sits at the upper tier's edge: 50000 × 7.0% / 365 × 30 = 287.67..., shown as
        // 287.68.
        amount.setText("50000");
        assertTrue(texts(rows).startsWith("P1(30天)\n预估收益287.68元\n"));
        // 49000 falls to the 6.5% tier: 261.78... becomes 261.79.
        amount.setText("49000");
        assertTrue(texts(rows).startsWith("P1(30天)\n预估收益261.79元\n"));
        // 500 is below the lowest tier of 1000 yet still gets 6.5%: 2.67... becomes 2.68.
        amount.setText("500");
        assertTrue(texts(rows).startsWith("P1(30天)\n预估收益2.68元\n"));
    }
}
