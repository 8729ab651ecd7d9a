/*
 * Shows the estimated income for one purchase amount, one line per redemption term. setTemplets
 * copies the templets and sorts them by redemption date. refreshRows then picks one starting
 * amount, turns every templet with that amount into an IncomeRow holding the computed profit, and
 * rebuilds the child views from those rows. A match type can adjust the rate and mark rows for
 * highlighting with a red arrow.
 */
package com.minedor.shark.widget.moneyrollview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.entity.MoneyTemplet;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.ScreenUtils;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoneyRollIncomeView extends LinearLayout {

    /**
     * 利润模板
     */
    private List<MoneyTemplet> templets = new ArrayList<>();
    /**
     * 利润展示，专门用于适配
     */
    private List<IncomeRow> incomeRows = new ArrayList<>();
    private Comparator comparator = new IncomeRedemptionComparator(this);

    public MoneyRollIncomeView(Context context) {
        super(context);
        initView();
    }

    public MoneyRollIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
    }

    public void setTemplets(List<MoneyTemplet> list) {
        templets.clear();
        if (list != null) {
            templets.addAll(list);
        }
        // This sort fixes the order of the displayed rows by term, and also the order in which
        // refreshRows scans for a starting amount.
        Collections.sort(templets, comparator);
    }

    private void refreshIncomeRowView() {
        this.removeAllViews();
        for (IncomeRow row : incomeRows) {
            View itemView = inflate(this.getContext(), R.layout.item_incomecalculator_moneyroll_listview, null);
            this.addView(itemView);
            ((TextView) itemView.findViewById(R.id.stepText)).setText(String.format("%s(%d天)", row.getStage(), row.getRedemptionDays()));
            TextView incomeText = (TextView) itemView.findViewById(R.id.incomeText);
            String text = String.format("预估收益%s元", row.getIncomeText());
            if (row.isHighlighted()) {
                text += "↑";
            }
            SpannableStringBuilder spanText = new SpannableStringBuilder(text);
            // In the text 预估收益12.50元↑ the amount starts at index 4, after the four-character
            // prefix, and length-2 stops before 元; the last character, the arrow, is colored and
            // enlarged to 16sp.
            if (row.isHighlighted()) {
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 4, spanText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), spanText.length() - 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.spToPx(getContext(), 16.0F));
                spanText.setSpan(sizeSpan, spanText.length() - 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without the arrow, length-1 stops before 元, so only the amount is colored.
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 4, spanText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            incomeText.setText(spanText);
        }
    }

    public void setTargetData(long purchaseAmount) {
        // Match type 0 applies no rate adjustment and never highlights.
        refreshRows(purchaseAmount, 0, 0);
    }

    public void refreshRows(long purchaseAmount, int matchType, double matchRate) {
        incomeRows.clear();
        double currentAmount = 0;

        if (templets != null && templets.size() > 0) {
            // Fallback for a purchase amount below every starting amount: the first templet's
            // amount is used.
            currentAmount = templets.get(0).getBegin();

            // Scans from the end and takes the starting amount of the last-placed templet that is
            // not above the purchase amount; with begins 1000 then 5000, a purchase of 3000 picks
            // 1000, and 500 falls back to 1000.
            for (int i = templets.size() - 1; i >= 0; i--) {
                double begin = templets.get(i).getBegin();

                if (purchaseAmount >= begin) {
                    currentAmount = begin;
                    break;
                }
            }

            for (MoneyTemplet mtemplet : templets) {
                // currentAmount was read from these same templets, so at least the templet it came
                // from matches here.
                if (currentAmount == mtemplet.getBegin()) {
                    IncomeRow ir = new IncomeRow();
                    ir.setStage(mtemplet.getStage());
                    ir.setRedemptionDays(mtemplet.getRedemptionDate());
                    // Rate and reward are percentages combined into a fraction, so 4 and 1 give
                    // 0.05. Type 1 adds matchRate, so 0.01 gives 0.06. Type 2 scales only the base
                    // rate, so matchRate 1.5 gives 0.04*1.5+0.01=0.07.
                    double rate = (mtemplet.getRate() + mtemplet.getReward()) / 100.0;
                    if (matchType == 1) {
                        rate += matchRate;
                    } else if (matchType == 2) {
                        rate = (mtemplet.getRate() / 100.0 * matchRate) + (mtemplet.getReward() / 100.0);
                    }
                    double profit = computeInterest(purchaseAmount, rate, mtemplet.getRedemptionDate());
                    // Passes a pattern with thousands grouping and two decimals, together with
                    // RoundingMode.UP.
                    ir.setIncomeText(NumberFormatUtil.format(profit, "###,##0.00", RoundingMode.UP));
                    ir.setHighlighted((matchType == 1 || matchType == 2) && profit > 0);
                    incomeRows.add(ir);
                }
            }
        }
        // Views are rebuilt even with no templets, which leaves the view empty.
        refreshIncomeRowView();
    }

    /**
     * 利率 / 365 * 投资额 * 存放天数
     *
     * @param amount 投资额
     * @param rate   利率
     * @param days   存放天数
     */
    private double computeInterest(double amount, double rate, long days) {
        // Simple interest on a 365-day year: 0.0365/365*100 days*10000 gives 100.
        return rate / 365 * days * amount;
    }

    /**
     * Display model for one income line; refreshRows sets every field before it adds a row.
     */
    class IncomeRow {

        /**
         * 阶段
         */
        private String stage;
        /**
         * 赎回期限
         */
        private long redemptionDays;
        /**
         * 收益
         */
        private String incomeText;
        /**
         * 是否高亮显示文本
         */
        private Boolean highlighted;

        public Boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(Boolean highlighted) {
            this.highlighted = highlighted;
        }

        public long getRedemptionDays() {
            return redemptionDays;
        }

        public void setRedemptionDays(long redemptionDays) {
            this.redemptionDays = redemptionDays;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getIncomeText() {
            return incomeText;
        }

        public void setIncomeText(String incomeText) {
            this.incomeText = incomeText;
        }
    }
}
