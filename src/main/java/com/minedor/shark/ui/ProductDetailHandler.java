/*
 * Fills ProductDetailActivity's detail screen from a product detail reply. It stores the product
 * and money roll on the activity, and the rest of the method reads them back from there. The sale
 * status and the remaining amount (total minus sold) together decide the remaining-amount display
 * and the buy button's text, color and clickability. The list of activity rows is rebuilt on every
 * reply, and each row opens its page through ActivityItemClickListener. Special products show the
 * money roll's rate range and income rules, while others show the plain interest and bonus rates.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.core.Constants;
import com.minedor.shark.entity.Activity;
import com.minedor.shark.entity.ProductDetailObj;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.StringUtil;

import java.util.List;

import org.apache.http.Header;

class ProductDetailHandler extends ApiResponseHandler {

    final ProductDetailActivity activity;
    ProductDetailHandler(ProductDetailActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Ending the pull refresh here, not in onSuccess, ties it to the request dialog instead of
        // to the reply's status.
        this.activity.scrollView.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String response) {
        ProductDetailObj result = JSON
                .parseObject(response, ProductDetailObj.class);
        if (result.getStatus() == 0) {
            this.activity.product = result.getProduct();
            this.activity.moneyRoll = result.getMoney();
            String status = this.activity.product.getFinalStatus();
            this.activity.productNameText.setText(this.activity.product
                    .getName());
            this.activity.buyCountText.setText(String.format("%s人购买",
                            NumberFormatUtil.format(this.activity.product.getNumberOfShoppers(), "###,###", null)));
            this.activity.productTagText.setTags(this.activity.product.getProductTags());
            String riskLevel = this.activity.product.getRiskLevel();
            // A risk level that is null or not R1 to R5 keeps this starting value, the R1 icon.
            int riskIcon = R.mipmap.icon_risk_r1;
            if ("R1".equals(riskLevel)) {
                riskIcon = R.mipmap.icon_risk_r1;
            } else if ("R2".equals(riskLevel)) {
                riskIcon = R.mipmap.icon_risk_r2;
            } else if ("R3".equals(riskLevel)) {
                riskIcon = R.mipmap.icon_risk_r3;
            } else if ("R4".equals(riskLevel)) {
                riskIcon = R.mipmap.icon_risk_r4;
            } else if ("R5".equals(riskLevel)) {
                riskIcon = R.mipmap.icon_risk_r5;
            }
            this.activity.riskImage.setImageResource(riskIcon);
            this.activity.totalMoneyText
                    .setTextWithInteger(this.activity.product.getDisplayTotalAmount());
            // Both amounts pass through longValue, so fractions are truncated before subtracting.
            // For example, total 100000 and sold 99999.5 give 100000 - 99999 = 1.
            long remaining = this.activity.product.getTotalAmount().longValue()
                    - this.activity.product.getSoldAmount().longValue();
            // Presell always shows the remaining amount. Onsell shows it only when the product is
            // not oversold, so 0 left shows 0. Every other status, and an oversold onsell product,
            // clears the text and shows the sold-out image instead.
            if (("PRESELL".equals(status)) || (("ONSELL".equals(status)) && (remaining >= 0L))) {
                this.activity.buyMoneyText.setTextWithInteger(remaining);
                this.activity.buyMoneyText.setBackgroundResource(R.drawable.bg_trans);
            } else {
                this.activity.buyMoneyText.setText("");
                this.activity.buyMoneyText
                        .setBackgroundResource(R.mipmap.icon_sellout2);
            }
            List<Activity>activities = result.getActivity();
            // Old rows are removed first, so a refresh replaces the rows instead of adding
            // duplicates.
            this.activity.activityLayout.removeAllViews();
            // A null list hides the section. An empty list leaves it visible with no rows.
            if (activities != null) {
                this.activity.activityLayout.setVisibility(View.VISIBLE);
                for(int index = 0; index < activities.size(); index++) {
                    final Activity item = activities
                            .get(index);
                    // The row is inflated with a null parent, so the layout parameters on its XML
                    // root are not applied when it is added.
                    View itemView = this.activity.getLayoutInflater()
                            .inflate(R.layout.item_product_detail_activity, null);
                    this.activity.activityLayout.addView(itemView);
                    ((LinearLayout) itemView.findViewById(R.id.activityLayout))
                            .setOnClickListener(new ActivityItemClickListener(this, item));
                    ((TextView) itemView.findViewById(R.id.productBadgeText))
                            .setText(item.getBadge());
                    ((TextView) itemView.findViewById(R.id.productNameText))
                            .setText(item.getName());
                }
            } else {
                this.activity.activityLayout.setVisibility(View.GONE);
            }

            String acceptingBank = this.activity.product.getAcceptingBank();
            if (StringUtil.isBlank(acceptingBank)) {
                this.activity.securityText.setVisibility(View.GONE);
            } else {
                this.activity.securityText.setText(acceptingBank);
                this.activity.securityText.setVisibility(View.VISIBLE);
            }

            this.activity.minMoneyText.setTextWithInteger(this.activity.product
                    .getMinAmount());
            // Presell shows the start time followed by 起售 and disables the button. The gray
            // #888686 background marks each disabled state in this block.
            if ("PRESELL".equals(status)) {
                this.activity.buyButton.setText(DateUtils
                        .format(this.activity.product.getStartTime(),
                                "yyyy-MM-dd HH:mm") + "起售");
                this.activity.buyButton.setBackgroundColor(Color
                        .parseColor("#888686"));
                this.activity.buyButton.setClickable(false);
            } else {
                if ("ONSELL".equals(status)) {
                    // Buying needs remaining > 0, while the display above also accepts 0. An
                    // onsell product with exactly 0 left therefore shows 0 but gets a 售完 button.
                    if (remaining > 0L) {
                        List<String> activityPlatform = result.getActivityPlatform();

                        // A non-empty platform list without "Android" disables buying and names
                        // the platforms, e.g. ["A", "B"] gives 仅供A、B使用. A null or empty list, or
                        // one that contains "Android", enables the red buy button.
                        if ((activityPlatform !=null)&&(activityPlatform.size() !=0)&&(!activityPlatform.contains("Android"))) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("仅供");
                            for (int i = 0; i < activityPlatform.size(); i++) {
                                sb.append(activityPlatform.get(i));
                                // The separator goes only between entries, never after the last
                                // one.
                                if (i < (activityPlatform.size() - 1)) {
                                    sb.append("、");
                                }
                            }
                            sb.append("使用");
                            this.activity.buyButton.setText(sb.toString());
                            this.activity.buyButton.setBackgroundColor(Color
                                    .parseColor("#888686"));
                            this.activity.buyButton.setClickable(false);
                        } else
                        {
                            this.activity.buyButton.setText("购买");
                            this.activity.buyButton
                                    .setBackgroundResource(R.drawable.btn_red_white);
                            this.activity.buyButton.setClickable(true);
                        }
                    } else {
                        this.activity.buyButton.setText("售完");
                        this.activity.buyButton.setBackgroundColor(Color
                                .parseColor("#888686"));
                        this.activity.buyButton.setClickable(false);
                    }
                } else if ("SOLDOUT".equals(status)) {
                    this.activity.buyButton.setText("售完");
                    this.activity.buyButton
                            .setBackgroundColor(Color.parseColor("#888686"));
                    this.activity.buyButton.setClickable(false);
                } else if ("HONOUR".equals(status)) {
                    this.activity.buyButton.setText("已兑付");
                    this.activity.buyButton
                            .setBackgroundColor(Color.parseColor("#888686"));
                    this.activity.buyButton.setClickable(false);
                }
            }
            // Special products show a term as a starting point (天起), a rate range from the money
            // roll and the income rule view, with text sizes 25 and 14. Other products show a
            // fixed term and the product's own rate, with sizes 30 and 16.
            if (Constants
                    .isSpecialProduct(this.activity.product.getType())) {
                this.activity.buyNoticeLayout.setVisibility(View.VISIBLE);
                this.activity.moneyRollIncomeRuleView.setVisibility(View.VISIBLE);
                this.activity.moneyRollIncomeRuleView
                        .setMoneyRoll(this.activity.moneyRoll);
                this.activity.moneyRollIncomeRuleView.refreshView();

                this.activity.termText.setText(String.format("理财期限%d天起",
                                this.activity.product.getTerm()));
                this.activity.interestText.setTextSize(25F);
                // Each bound uses the 0.0 pattern, e.g. min 6 and max 8.5 read 6.0~8.5%.
                this.activity.interestText.setText(NumberFormatUtil.format(this.activity.moneyRoll.getMinRate(),"0.0",null)+"~"+NumberFormatUtil.format(this.activity.moneyRoll.getMaxRate(),"0.0",null)+"%");

                this.activity.extraInterestText.setTextSize(14f);
                double min = this.activity.moneyRoll.getMinReward();
                double max = this.activity.moneyRoll.getMaxReward();
                // Only the positive bounds are shown. Both give +min~max%, and one alone gives
                // +value%, e.g. min 0 and max 1.5 give +1.5%. When neither is positive, the view
                // is set to INVISIBLE, which keeps its space in the layout.
                if ((min > 0)||(max > 0)) {
                    this.activity.extraInterestText.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    sb.append("+");
                    if(min >0){
                        sb.append(NumberFormatUtil.format(min,"0.0",null));
                        if(max > 0){
                            sb.append("~");
                        }
                    }
                    if(max > 0){
                        sb.append(NumberFormatUtil.format(max,"0.0",null));
                    }
                    sb.append("%");
                    this.activity.extraInterestText.setText(sb.toString());

                } else {
                    this.activity.extraInterestText.setVisibility(View.INVISIBLE);
                }

            } else {
                this.activity.buyNoticeLayout.setVisibility(View.GONE);
                this.activity.moneyRollIncomeRuleView.setVisibility(View.GONE);
                this.activity.termText.setText(String.format("理财期限%d天",
                                this.activity.product.getTerm()));
                this.activity.interestText.setTextSize(30F);
                this.activity.interestText.setTextWithPattern(
                        this.activity.product.getInterestRate(), "0.00");

                this.activity.extraInterestText.setTextSize(16f);
                double bonusRate = this.activity.product.getBonusRate()
                        .doubleValue();
                // Only a positive bonus rate is shown, with a leading "+". Zero or a negative rate
                // leaves the view invisible but still taking space.
                if (bonusRate > 0) {
                    this.activity.extraInterestText.setVisibility(View.VISIBLE);
                    this.activity.extraInterestText.setText("+"
                            + this.activity.extraInterestText.formatPercent(bonusRate));
                } else {
                    this.activity.extraInterestText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }
}
