/*
 * Fills the asset detail screen from an investment-detail response. On status 0 it copies status,
 * color, serial and protocols into the activity and writes the purchase, amount, card,
 * interest-start, income and settlement fields. When a money-roll section is present, it lays out
 * the stage title, rate and a redeem button whose listener depends on the status text and redeem
 * status. The redeem listeners keep this handler as owner and reach the activity through it.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.Investment;
import com.minedor.shark.entity.InvestmentObj;
import com.minedor.shark.entity.Protocol;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

class AssetDetailHandler extends ApiResponseHandler {

    final AssetDetailActivity activity;

    AssetDetailHandler(AssetDetailActivity activity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();

        // The protocol list changes in onSuccess, but the adapter is told only here, so it
        // refreshes when the base handler dismisses its dialog.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        InvestmentObj obj = JSON.parseObject(response, InvestmentObj.class);
        if(obj.getStatus() == 0) {
            Investment investment = obj.getInvestment();
            activity.status = investment.getStatus();
            activity.color = investment.getColor();
            activity.serial = investment.getSerial();

            // The list is cleared before refilling, so a reload replaces the old protocols instead
            // of appending; a null list leaves it empty.
            activity.protocols.clear();
            List<Protocol> protocolList = investment.getProtocols();
            if(protocolList != null) {
                activity.protocols.addAll(protocolList);
            }

            activity.productNameText.setText(investment.getName());
            activity.buyDateText.setText(DateUtils.formatDateTime(investment.getCreateDate()));
            activity.moneyText.setTextWithInteger(investment.getAmount());
            activity.bankNameText.setText(String.format("%s(尾号%s)", investment.getBankCode(), StringUtil.lastChars(investment.getCardNumber(), 4)));

            // compare calendar days (yyyyMMdd), not weekdays
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            int beginDay = Integer.parseInt(dayFormat.format(investment.getCreateDate()));
            int incomeDay = Integer.parseInt(dayFormat.format(investment.getValueDate()));
            // Only the sign of the difference matters. Equal day numbers give 0 and show the
            // same-day text, and a later value day shows the value date; yyyyMMdd numbers order
            // like the days, even across month ends.
            String startDate = incomeDay - beginDay <= 0 ? "购买当天起息" : DateUtils.formatDate(investment.getValueDate());
            activity.startDateText.setText(startDate);
            activity.incomeText.setTextWithDecimals(investment.getIncome());
            activity.endDateText.setText(DateUtils.formatDate(investment.getSettlementDate()));

            activity.investmentMoneyRoll = investment.getMoney();
            // A null money-roll part means a plain investment. The else branch hides the roll
            // layout and shows the plain status and end-date title.
            if(activity.investmentMoneyRoll != null) {
                activity.moneyRollLayout.setVisibility(View.VISIBLE);
                // The stage number is the digits of the stage label, so a label containing 3
                // passes 3. A label without digits shows no stage dialog.
                String stageDigits = StringUtil.digitsOnly(activity.investmentMoneyRoll.getStage());
                if (!StringUtil.isBlank(stageDigits)) {
                    activity.showEnteredStageDialog(Integer.parseInt(stageDigits), investment.getStatus());
                }
                activity.endDateTitleText.setText(activity.investmentMoneyRoll.getStage() + "到期日");
                activity.statusText.setText(String.format("%s, 当前年化收益率%s", investment.getStatus(), NumberFormatUtil.format(activity.investmentMoneyRoll.getRate(), "0.00", null) + "%"));
                activity.updateStatusColor();

                // An isLast of 1 hides the redeem area and shows an automatic-repayment note. Any
                // other value shows the redeem area and builds its step text and button.
                if(activity.investmentMoneyRoll.getIsLast() == 1) {   //最后阶段
                    activity.moneyRollUnCallText.setVisibility(View.VISIBLE);
                    activity.moneyRollUnCallText.setText("你已进入最后阶段, 不需赎回, 到期自动还款。");
                    activity.moneyRollCallLayout.setVisibility(View.GONE);
                } else {   //非最后阶段
                    activity.moneyRollUnCallText.setVisibility(View.GONE);
                    activity.moneyRollUnCallText.setText("");
                    activity.moneyRollCallLayout.setVisibility(View.VISIBLE);

                    // Example: a label whose digits are 3 yields that label with 3 replaced by 2
                    // plus the passed-period text, then the label itself plus the redeem-period
                    // word. When the digits are 1 the decremented number is 0, so only the current
                    // period appears.
                    StringBuffer sb = new StringBuffer();
                    String stage = activity.investmentMoneyRoll.getStage();
                    try {
                        String numberString = StringUtil.digitsOnly(stage);
                        int number = Integer.parseInt(numberString);
                        number--;
                        if(number > 0) {
                            // replace swaps every occurrence of the digit string in the label, not
                            // only the first.
                            sb.append(stage.replace(numberString, String.valueOf(number)));
                            sb.append("赎回期已过, ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing throws, for example when the label has no digits, the partial
                        // prefix is dropped and only the current period text is shown.
                        sb.delete(0, sb.length());
                    }
                    sb.append(stage).append("赎回期");
                    activity.moneyRollCallStepText.setText(sb.toString());
                    activity.moneyRollCallDateText.setText(DateUtils.formatDate(activity.investmentMoneyRoll.getStartTime()) + "至" + DateUtils.formatDate(activity.investmentMoneyRoll.getEndTime()));

                    String statusText = investment.getStatus();
                    // The button is chosen from the status text. Text containing the redeem word
                    // uses the roll's redeem status. Text containing the stage word gets a gray
                    // not-due button. Any other text leaves the button as it was.
                    if(statusText.contains("赎回")) {
                        // A redeem status other than 0, 1 or -1 leaves the button's text,
                        // background and listener unchanged.
                        int type = activity.investmentMoneyRoll.getRedeemStatus();
                        if(type == 0) {   //可以赎回
                            activity.moneyRollCallBtn.setText("我要赎回");
                            activity.moneyRollCallBtn.setBackgroundResource(R.drawable.btn_red_white_r);
                            activity.moneyRollCallBtn.setOnClickListener(new RedeemConfirmListener(this));
                        } else if(type == 1) {   //已预约赎回
                            Date now = new Date();
                            // Once the window's end time has passed, no cancel button is offered:
                            // the redeem area is hidden and the status with an automatic-repayment
                            // note is shown.
                            if(now.after(activity.investmentMoneyRoll.getEndTime())) {   //过了赎回期
                                activity.moneyRollUnCallText.setVisibility(View.VISIBLE);
                                activity.moneyRollUnCallText.setText(investment.getStatus() + ", 到期自动还款");
                                activity.moneyRollCallLayout.setVisibility(View.GONE);
                            } else {
                                activity.moneyRollCallBtn.setText("取消赎回");
                                activity.moneyRollCallBtn.setBackgroundResource(R.drawable.btn_red_white_r);
                                activity.moneyRollCallBtn.setOnClickListener(new CancelRedeemConfirmListener(this));
                            }
                        } else if(type == -1) {   //不可赎回
                            activity.moneyRollCallBtn.setText("我要赎回");
                            activity.moneyRollCallBtn.setBackgroundResource(R.drawable.btn_gray_white_r);
                            activity.moneyRollCallBtn.setOnClickListener(new RedeemUnavailableListener(this));
                        }
                    } else if(statusText.contains("阶段")) {   //还未到赎回期
                        activity.moneyRollCallBtn.setText("我要赎回");
                        activity.moneyRollCallBtn.setBackgroundResource(R.drawable.btn_gray_white_r);
                        activity.moneyRollCallBtn.setOnClickListener(new RedeemNotDueListener(this));
                    }
                }
            } else {
                activity.moneyRollLayout.setVisibility(View.GONE);
                activity.statusText.setText(investment.getStatus());
                activity.endDateTitleText.setText("到期日");
            }
        } else {
            // Only the error is toasted; fields from an earlier load stay as they were.
            activity.showToast(obj.getErrorMsg());
        }
    }

}
