/*
 * Shows one order's details from the JSON text that the order list passes in the "Order" extra.
 * onCreate parses that text with fastjson into order, then initViews fills every view from it.
 * These views cover the status with a colour and icon from setStatusStyle, the product name, order
 * number, purchase date, bank card, amount and an optional reward row. The reward row is hidden
 * when the order has no reward. Otherwise its name is followed by a value whose format depends on
 * the reward type, and the value part is coloured. Analytics page and session timing run in
 * onResume and onPause.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.entity.Order;
import com.minedor.shark.entity.Reward;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.BankIconUtils;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class OrderDetailActivity extends BaseActivity {
	private static final String TAG = "OrderDetailActivity";
	// 统计代码页面刷新
	private static final String PAGE_NAME = "OrderDetailActivity(交易订单详情页面)";
	private AbView_t_t_t actionBar;
	private TextView orderStatusText;
	private TextView productNameText;
	private TextView orderNumberText;
	private TextView buyDateText;
	private TextView bankCardText;
	private ImageView bankLogoImage;
	private NumberText amountText;
	private NumberText rewardText;
	private FrameLayout rewardLayout;
	private TableRow rewardRow;
	/**
	 * Assigned in onCreate before initViews, which reads every displayed value from it, so that
	 * order of calls must be kept.
	 */
	private Order order;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		String json = getIntent().getStringExtra("Order");
		order = JSON.parseObject(json, Order.class);
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		actionBar = (AbView_t_t_t) findViewById(R.id.abView);
		actionBar.bindBack(this);
		
		orderStatusText = (TextView) findViewById(R.id.orderStatusText);
		orderStatusText.setText(order.getStatusStr());
		setStatusStyle(order.getStatus(), orderStatusText);

		productNameText = (TextView) findViewById(R.id.productNameText);
		productNameText.setText(order.getProduct().getName());
		orderNumberText = (TextView) findViewById(R.id.orderNumberText);
		orderNumberText.setText(order.getOrderNumber());
		buyDateText = (TextView) findViewById(R.id.buyDateText);
		buyDateText.setText(DateUtils.formatDate(order.getCreateDate()));
		
		BankCard bankCard = order.getBankcard();
		bankCardText = (TextView) findViewById(R.id.bankCardText);
		// Shows the bank name, with the result of StringUtil.lastChars(card number, 4) in the
		// parentheses after the 尾号 label.
		bankCardText.setText(String.format("%s(尾号%s)", bankCard.getBankName(),
				StringUtil.lastChars(bankCard.getCardNumber(), 4)));
		
		bankLogoImage = (ImageView) findViewById(R.id.bankLogoImage);
		// The logo is chosen from the card's bank code, not from its name.
		bankLogoImage.setImageResource(BankIconUtils.getBankIconRes(bankCard.getBankCode()));
		
		amountText = (NumberText) findViewById(R.id.amountText);
		amountText.setTextWithDecimals(order.getAmount());
		
		rewardLayout = (FrameLayout) findViewById(R.id.rewardLine);
		rewardRow = (TableRow) findViewById(R.id.rewardRow);
		rewardText = (NumberText) findViewById(R.id.rewardText);
		Reward reward = order.getReward();
		
		// Both the separator line and the table row are set to GONE, which also removes the space
		// they take in the layout.
		if(reward == null) {
			rewardLayout.setVisibility(View.GONE);
			rewardRow.setVisibility(View.GONE);
		} else {
			rewardLayout.setVisibility(View.VISIBLE);
			rewardRow.setVisibility(View.VISIBLE);
			int type = reward.getType();
			String name = reward.getName();
			BigDecimal value = reward.getValue();
			
			// Starts as the name plus one space. Everything appended after this is what the span
			// below colours.
			StringBuffer sb = new StringBuffer(name);
			sb.append(" ");
			
			// Types 0 and 3 append a whole number followed by 元, dropping any fraction (longValue
			// of 5.8 is 5). Type 1 appends a plus sign, the value with pattern ###,##0.00, then %.
			// Type 2 appends the same formatted value followed by 倍. Any other type leaves only
			// the name and the space.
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
			
			// Colour the value part that follows the reward name
			SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
			// The span starts at name.length(), which is the space, and runs to the end. With the
			// name "X" and the value part "5元", the text is "X 5元" and the span covers indices 1
			// to 4.
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), name.length(),
					style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			rewardText.setText(style);
		}
	}
	
	/**
	 * Picks a text colour and a left-hand icon for each status code. The success icon is the
	 * default, and only paid, overdue and confirm keep it; failed, excess and any unknown or null
	 * status get the fail icon. The colours match statusColor on the order list.
	 */
	private void setStatusStyle(String status, TextView statusText) {
		int drawableId = R.mipmap.icon_pay_success;		
		int color;
		if("STATUS_OVERDUE".equals(status)){//已过期
			color = 0xFF505050;
		}else if("STATUS_PAID".equals(status)){//交易成功
			color = 0xFF149454;
		}else if("STATUS_FAILED".equals(status)){//交易失败
			color = 0xFFFF0000;
			drawableId = R.mipmap.icon_pay_fail;
		}else if("STATUS_EXCESS".equals(status)){//超时
			drawableId = R.mipmap.icon_pay_fail;
			color = 0xFF505050;
		}else if("STATUS_CONFIRM".equals(status)){//等待确认
			color = 0xFFE08002;
		}else{
			drawableId = R.mipmap.icon_pay_fail;
			color = 0xFF505050;
		}
		
		statusText.setTextColor(color);
		// Puts the icon in the left compound slot at its intrinsic size and clears the other three
		// slots.
		statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
	}
	
}
