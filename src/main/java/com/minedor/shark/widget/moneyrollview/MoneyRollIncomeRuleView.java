/*
 * Builds a rate table from a money roll's templets: the columns are the distinct starting amounts,
 * the rows are the distinct redemption terms, and each cell shows rate plus reward as a
 * percentage. setMoneyRoll only stores the templets and the required amounts, so refreshView must
 * be called afterwards to rebuild the purchase hint and the table from that stored state. Amount
 * columns are sorted with DoubleComparator and rows with RuleRedemptionComparator.
 */
package com.minedor.shark.widget.moneyrollview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.core.ProductViewHelper;
import com.minedor.shark.entity.MoneyRoll;
import com.minedor.shark.entity.MoneyTemplet;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoneyRollIncomeRuleView extends LinearLayout {

    /**
     * 利润表格
     */
    private LinearLayout incomeLayout;
    /**
     * 利润模板
     */
    private List<MoneyTemplet> mtemplets = new ArrayList<MoneyTemplet>();
    private TextView buyConditionText;
    /**
     * Amount passed with requiredTotalAmount to the purchase hint builder; both are reset to 0
     * when no money roll is given.
     */
    private double requiredAmount;

    private double requiredTotalAmount;

    private Comparator comparator = new DoubleComparator(this);

    private Comparator redemptionComparator = new RuleRedemptionComparator(this);

    public MoneyRollIncomeRuleView(Context context) {
        super(context);
        initViews();
    }

    public MoneyRollIncomeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_moneyroll_income_rule, this);
        incomeLayout = (LinearLayout) view.findViewById(R.id.incomeLayout);
        buyConditionText = (TextView) view.findViewById(R.id.buyConditionText);
    }

    /**
     * Copies the templets into this view's own list, so later changes to the roll's list do not
     * change the table's input; a null roll or a null list leaves the table empty.
     */
    public void setMoneyRoll(MoneyRoll moneyRoll) {
        mtemplets.clear();

        if (moneyRoll != null) {
            List<MoneyTemplet> items = moneyRoll.getMoneyTemplet();
            if (items != null) {
                mtemplets.addAll(items);
            }
            requiredAmount = moneyRoll.getRequiredAmount();
            requiredTotalAmount = moneyRoll.getRequiredTotalAmount();
        } else {
            requiredAmount = 0;
            requiredTotalAmount = 0;
        }
    }

    public void refreshView() {
        // The condition text is hidden when the hint builder returns blank text, and is otherwise
        // shown with the condition label in front.
        String purchaseHint = ProductViewHelper.buildPurchaseHint(requiredTotalAmount, requiredAmount);
        if (StringUtil.isBlank(purchaseHint)) {
            buyConditionText.setVisibility(GONE);
        } else {
            buyConditionText.setVisibility(VISIBLE);
            buyConditionText.setText("购买前提: " + purchaseHint);
        }

        // Old rows are removed first so that repeated refreshes do not stack tables.
        incomeLayout.removeAllViews();

        List<Double> incomeBeginlist = new ArrayList<Double>();
        List<Long> incomeRedemtionDatelist = new ArrayList<Long>();
        List<MoneyTemplet> adapterTemplets = new ArrayList<MoneyTemplet>();

        // Each distinct starting amount is collected once for the header, and only the first
        // templet seen for each redemption date is kept as that row's source of stage and days.
        for (MoneyTemplet mtemplet : mtemplets) {
            if (!incomeBeginlist.contains(mtemplet.getBegin()))

                incomeBeginlist.add(mtemplet.getBegin());
            if (!incomeRedemtionDatelist.contains(mtemplet.getRedemptionDate())) {
                incomeRedemtionDatelist.add(mtemplet.getRedemptionDate());
                adapterTemplets.add(mtemplet);
            }
        }
        Collections.sort(incomeBeginlist, comparator);
        Collections.sort(adapterTemplets, redemptionComparator);
        LinearLayout headerRow = new LinearLayout(getContext());
        headerRow.setBackgroundColor(getResources().getColor(R.color.red));
        headerRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The first column holds the stage label and each remaining column is one amount tier, so
        // the header has one more cell than there are tiers.
        headerRow.addView(createTextView("阶段(期限)", getResources().getColor(R.color.white), 15));
        for (int i = 0; i < incomeBeginlist.size(); i++)
            headerRow.addView(createTextView(buildDrawText(incomeBeginlist.get(i)), getResources().getColor(R.color.white), 15));
        incomeLayout.addView(headerRow);

        // 利润最后加到布局里
        for (int i = 0; i < adapterTemplets.size(); i++) {
            MoneyTemplet ts = adapterTemplets.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setBackgroundResource(R.drawable.bg_tv2);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            incomeLayout.addView(row);
            row.addView(createTextView(buildDrawText(ts.getStage(), ts.getRedemptionDate()), getResources().getColor(R.color.black), 15));
            // In column order, a cell is added for every templet that matches both the column's
            // amount and the row's date; with rate 4.5 and reward 0.5 the cell reads 5.0%.
            for (int j = 0; j < incomeBeginlist.size(); j++) {
                for (int k = 0; k < mtemplets.size(); k++) {
                    MoneyTemplet mt = mtemplets.get(k);
                    if (mt.getBegin() == incomeBeginlist.get(j) && mt.getRedemptionDate() == adapterTemplets.get(i).getRedemptionDate()) {
                        row.addView(createTextView(NumberFormatUtil.format(mt.getRate() + mt.getReward(), "0.0", null) + "%", getResources().getColor(R.color.red_num), 15));
                    }
                }
            }
        }

    }

    private TextView createTextView(String text, int color, int size) {
        TextView txv = new TextView(getContext());
        txv.setText(text);
        txv.setTextColor(color);
        txv.setTextSize(size);
        txv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txv.setPadding(0, ScreenUtils.dpToPx(getContext(), 6.0F), 0, ScreenUtils.dpToPx(getContext(), 6.0F));
        // Zero width with weight 1 gives every cell an equal share of its row, so columns line up
        // across rows that have the same number of cells.
        txv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The typeface is loaded from the app's assets again on every call.
        txv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "zt.otf"));
        return txv;
    }

    private String buildDrawText(String stage, Long redemptionDate) {
        // Stage text followed by the term in days; a 30-day term ends in (30天).
        return String.format("%s(%d天)", stage, redemptionDate);
    }

    /**
     * 金额档位标题
     */
    private String buildDrawText(double target) {
        // The cast to long drops the fraction, so 1000.9 is shown as >=1000元.
        return String.format(">=%d元", (long) target);
    }

}
