/*
 * Fills ProductFinishActivity's payment result screen from an order finish reply and keeps polling
 * until the payment settles. Showing the request dialog hides the order layout and share button
 * and shows the loading view; only a paid reply makes both visible again. A paid status shows the
 * reward, product, amount, expiry date and estimated earnings, and may offer a lucky draw. A
 * failed status shows the failure text, and any other status schedules another refresh while the
 * activity is active. A failed request offers a choice between leaving, through
 * FinishOnClickListener, and retrying, through RetryOnClickListener.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.core.Constants;
import com.minedor.shark.entity.OrderFinishActivity;
import com.minedor.shark.entity.OrderFinishData;
import com.minedor.shark.entity.OrderFinishObj;
import com.minedor.shark.entity.OrderFinishProduct;
import com.minedor.shark.entity.Reward;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.widget.dialog.LuckyDrawDialog;
import com.minedor.shark.widget.dialog.MessageDialog;

import java.math.BigDecimal;

import org.apache.http.Header;

class OrderFinishHandler extends ApiResponseHandler {
    final ProductFinishActivity activity;
    OrderFinishHandler(ProductFinishActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        this.activity.orderLayout.setVisibility(View.INVISIBLE);
        this.activity.shareBtn.setVisibility(View.INVISIBLE);
        this.activity.showLoading();
    }

    /**
     * The dialog can't be closed with back or by touching outside it, so the user must pick a
     * button. 返回 finishes the activity, and 继续等待 reloads the order detail.
     */
    @Override
    public void onFailure(String content) {
        super.onFailure(content);
        this.activity.hideLoading();
        MessageDialog dialog = new MessageDialog(this.activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("提示");
        dialog.setCancelable(false);
        dialog.setContent("请求超时");
        dialog.setButtons("返回",new FinishOnClickListener(this,dialog), "继续等待",new RetryOnClickListener(this,dialog));
        dialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String response) {
        OrderFinishObj result = JSON.parseObject(response,OrderFinishObj.class);
        // Statuses 0 and 1 both carry order data. Any other status stops the loading view and
        // toasts the error, and the order layout is not made visible.
        if ((result.getStatus() != 0) && (result.getStatus() != 1)) {
            this.activity.hideLoading();
            this.activity.showToast(result.getErrorMsg());
        } else {
            OrderFinishData data = result.getData();
            String status = data.getStatus();

            // Paid is the only branch that makes the order layout and share button visible.
            if ("STATUS_PAID".equals(status))
            {
                this.activity.hideLoading();

                Reward reward = data.getReward();
                if (reward == null) {
                    this.activity.rewardLine.setVisibility(View.GONE);
                    this.activity.rewardRow.setVisibility(View.GONE);
                } else {
                    this.activity.rewardLine.setVisibility(View.VISIBLE);
                    this.activity.rewardRow.setVisibility(View.VISIBLE);
                    // The type picks the suffix. Types 0 and 3 append the value as a whole number,
                    // truncated by longValue, plus 元. Type 1 appends "+", the value with two
                    // decimals and "%", and type 2 appends two decimals plus 倍. For example, name
                    // "Bonus", type 1 and value 1.5 give "Bonus +1.50%". Other types leave only
                    // the name and a space.
                    int type = reward.getType();
                    String name = reward.getName();
                    BigDecimal value = reward.getValue();
                    StringBuffer sb = new StringBuffer(name);
                    sb.append(" ");
                    if (type == 0) {
                        sb.append(value.longValue());
                        sb.append("元");
                    } else if (type == 1) {
                        sb.append("+");
                        sb.append(NumberFormatUtil.format(value.doubleValue(), "###,##0.00", null));
                        sb.append("%");
                    } else if (type == 2) {
                        sb.append(NumberFormatUtil.format(value.doubleValue(), "###,##0.00", null));
                        sb.append("倍");
                    } else if (type == 3) {
                        sb.append(value.longValue());
                        sb.append("元");
                    }
                    SpannableStringBuilder sbText = new SpannableStringBuilder(
                            sb.toString());

                    // The red span starts right after the name, so the space and the value part
                    // are colored. For an unknown type, only the trailing space is colored.
                    sbText.setSpan(new ForegroundColorSpan(this.activity
                                    .getResources().getColor(R.color.red_num)),
                            name.length(), sbText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    this.activity.rewardText.setText(sbText);
                }
                this.activity.payTitleText.setCompoundDrawablesWithIntrinsicBounds(
                        this.activity.getResources().getDrawable(R.mipmap.icon_pay_success), null, null, null);
                this.activity.payTitleText.setText("付款成功");

                // A red packet in the reply adds a line saying it reached the account. Without
                // one, the text is cleared and the view is set to GONE, so it takes no space.
                if (data.getRed() != null) {
                    this.activity.payContentText.setText("购买理财赠送的红包, 已打入您的账户");
                    this.activity.payContentText.setVisibility(View.VISIBLE);
                } else {
                    this.activity.payContentText.setText("");
                    this.activity.payContentText.setVisibility(View.GONE);
                }

                OrderFinishProduct product = data
                        .getProduct();
                String productName = product.getName();
                int term = product.getTerm();
                BigDecimal amount = data.getAmount();
                this.activity.productNameText.setText(productName);
                this.activity.amountText.setTextWithDecimals(amount);
                this.activity.orderLayout.setVisibility(View.VISIBLE);
                this.activity.shareBtn.setVisibility(View.VISIBLE);

                // term - 1 is passed, so the modify date counts as the first day: a 30-day term
                // passes 29.
                String expireDate = DateUtils.addDays(
                        data.getModifyDate(), term - 1);

                this.activity.expireDateText.setText(expireDate);

                // Products that Constants.isSpecialProduct accepts by type ID get a different
                // time-limit text and different expiry and earnings titles. Other products show
                // the term in days.
                if (Constants.isSpecialProduct(product.getTypeId())) {
                    this.activity.timeLimitText.setText("可按期赎回");
                    activity.expireDateTitleText.setText("P1到期时间");
                    activity.estimatedAmountTitleText.setText("最高预估收益(元)");
                } else {
                    this.activity.timeLimitText.setText(term + "天");
                    activity.expireDateTitleText.setText("到期时间");
                    activity.estimatedAmountTitleText.setText("预估收益(元)");
                }

                BigDecimal earn = data.getPredictInterest();
                this.activity.estimatedAmountText.setTextWithDecimalsUp(earn.doubleValue());

                OrderFinishActivity orderActivity = data.getShowActivity();
                // A show activity with flag 1 opens a LuckyDrawDialog. Its button dismisses the
                // dialog and opens the URL in WebActivity. Other flags, or no show activity, show
                // nothing.
                if (orderActivity != null) {
                    int flag = orderActivity.getFlag();
                    String name = orderActivity.getName();
                    String url = orderActivity.getUrl();
                    if (flag == 1) {
                        LuckyDrawDialog dialog = new LuckyDrawDialog(this.activity, name);
                        dialog.getLuckyDrawBtn().setOnClickListener(new ShowActivityClickListener(this,dialog,url));
                        dialog.show();
                    }
                }
            } else if ("STATUS_FAILED".equals(status)) {
                // Failed: the reply's status text fills the content line, and the order layout and
                // share button are not made visible.
                this.activity.hideLoading();
                this.activity.payTitleText.setCompoundDrawablesWithIntrinsicBounds(
                                this.activity.getResources().getDrawable(R.mipmap.icon_pay_fail),
                                null, null, null);
                this.activity.payTitleText.setText("交易失败");
                this.activity.payContentText
                        .setText(data.getStatusStr());
                this.activity.payContentText.setVisibility(View.VISIBLE);
            } else {
                // Neither paid nor failed, so polling continues while the activity is active. Once
                // ProductFinishCancelListener clears isActive, the next such reply only hides the
                // loading view.
                if (this.activity.isActive) {
                    this.activity.scheduleRefresh();
                } else
                    this.activity.hideLoading();
            }
        }
    }

}
