/*
 * Shows the purchase notice for one product that arrives as a JSON extra. A list header holds the
 * purchase condition, the product features and the redemption rules, and below it is one row per
 * stage. The product's templets are sorted and split into runs that share a redemption date, and
 * each run becomes a stage. Each row works out its maturity date and redemption window from
 * today's date plus the day counts on the templet and the product, then lists one yield line per
 * amount tier.
 */
package com.minedor.shark.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.MoneyRoll;
import com.minedor.shark.entity.MoneyTemplet;
import com.minedor.shark.core.ProductViewHelper;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtil;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 聚宝盆购买须知页面
 *
 */
public class MoneyRollBuyNoticeActivity extends BaseActivity {
	private static final String TAG = "MoneyRollBuyNoticeActivity";
	private static final String PAGE_NAME = "MoneyRollBuyNoticeActivity(聚宝盆购买须知页面)";
	private AbView_t_t_t actionBar;
	private ListView listView;
	private TextView buyConditionText;
	private TextView featureText;
	private TextView callNoticeText;
	private StepAdapter adapter;
	
	private MoneyRoll moneyRoll;
	/**
	 * Filled once by groupTemplets. Each inner list is one stage and is never empty, because a
	 * group is only added after at least one templet went into it, which is what lets getView read
	 * get(0).
	 */
	private List<List<MoneyTemplet>> templetGroups=new ArrayList<List<MoneyTemplet>>();
	/**
	 * Subtracted from the next tier's start to print each tier's upper bound; it is 0 when the
	 * intent lacks the extra.
	 */
	private double minAmount;//最低投资额度
	private Comparator comparator=new MoneyRollBuyNoticeComparator(this);
	
	/**
	 * Stage labels are indexed by list position, so only the first ten stages have a label.
	 */
	private String[] stepNumerals={"一","二","三","四","五","六","七","八","九","十"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneyroll_buy_notice);
		moneyRoll= JSON.parseObject(getIntent().getStringExtra("MoneyRoll"),MoneyRoll.class);
		minAmount=getIntent().getDoubleExtra("MinAmount", 0);
		// Grouping has to finish before initViews, because the adapter created there reads
		// templetGroups directly for its count.
		groupTemplets();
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

	private void initViews(){
		actionBar=(AbView_t_t_t)findViewById(R.id.abView);
		actionBar.bindBack(this);
		
		listView=(ListView)findViewById(R.id.listView);
		View view=getLayoutInflater().inflate(R.layout.head_moneyroll_buy_notice_listview, null);
		listView.addHeaderView(view);
		
		buyConditionText=(TextView) view.findViewById(R.id.buyConditionText);
		String hint=ProductViewHelper.buildPurchaseHint(moneyRoll.getRequiredTotalAmount(), moneyRoll.getRequiredAmount());
		if(StringUtil.isBlank(hint)){
			buyConditionText.setVisibility(View.GONE);
		}else{
			buyConditionText.setVisibility(View.VISIBLE);
			SpannableStringBuilder ssbBuyCondition=new SpannableStringBuilder("购买前提: "+hint);
			// The range 0 to 5 covers the four-character label and its colon, so only the prefix
			// turns red; the other header texts use the same range for the same reason.
			ssbBuyCondition.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			buyConditionText.setText(ssbBuyCondition);
		}
		
		
		featureText=(TextView) view.findViewById(R.id.buyCharacterText);
		SpannableStringBuilder ssbCharacter=new SpannableStringBuilder("产品特点: 年化收益随着理财期限和投资金额的增加而增加。(赎回时收益=你的投资金额*赎回阶段年化收益*为期天数/365(天))");
		ssbCharacter.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		featureText.setText(ssbCharacter);
		
		callNoticeText=(TextView) view.findViewById(R.id.callNoticeText);
		SpannableStringBuilder ssbCallNotice=new SpannableStringBuilder("赎回须知: 每个阶段可在固定的时间段内有一次赎回机会, 在赎回期内只有一次取消赎回机会, 之后本阶段不能再赎回了。");
		ssbCallNotice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		callNoticeText.setText(ssbCallNotice);
		
		adapter=new StepAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Equal dates end up in one stage only if the comparator places them next to each other.
	 * Example: dates 30, 30, 90 after sorting give [[t1, t2], [t3]]. A null or empty templet list
	 * leaves templetGroups empty, so the list shows only its header.
	 */
	private void groupTemplets(){
		List<MoneyTemplet> moneyTemplets=moneyRoll.getMoneyTemplet();
		if(moneyTemplets!=null){
			Collections.sort(moneyTemplets, comparator);
			List<MoneyTemplet> currentGroup = new ArrayList<MoneyTemplet>();
			long beforeDate=-1;
			MoneyTemplet moneyTemplet;
			for (int i = 0; i < moneyTemplets.size(); i++) {
				moneyTemplet=moneyTemplets.get(i);
				long date=moneyTemplet.getRedemptionDate();
				// A change of date closes the current group, except at index 0, where the group is
				// still empty and only the date is recorded.
				if(beforeDate!=date){
					if(i>0){
						templetGroups.add(currentGroup);
						currentGroup = new ArrayList<MoneyTemplet>();
						beforeDate=date;
					}else{
						beforeDate=date;
					}
				}
				currentGroup.add(moneyTemplet);
				// The last group is never closed by a date change, so it is added here after its
				// final templet.
				if(i==moneyTemplets.size()-1){
					templetGroups.add(currentGroup);
				}
			}
		}
	}

	class StepAdapter extends BaseAdapter{
        class StepViewHolder {
            TextView stepNumText;
            TextView stepNameText;
            TextView termText;
            TextView callDateText;
            LinearLayout incomesLayout;
        }
        /**
         * Shared by the whole adapter and reassigned on every getView call, so it only refers to
         * the row being bound in the current call.
         */
        StepViewHolder holder;

		@Override
		public int getCount() {
			return templetGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return getGroup(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public List<MoneyTemplet> getGroup(int position){
			return templetGroups.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.item_moneyroll_buy_notice_listview, null);
				holder=new StepViewHolder();
				holder.stepNumText=(TextView) convertView.findViewById(R.id.stepNumText);
				holder.stepNameText=(TextView) convertView.findViewById(R.id.stepNameText);
				holder.termText=(TextView)convertView.findViewById(R.id.termText);
				holder.callDateText=(TextView)convertView.findViewById(R.id.callDateText);
				holder.incomesLayout=(LinearLayout)convertView.findViewById(R.id.incomesLayout);
				convertView.setTag(holder);
			}else{
				holder=(StepViewHolder) convertView.getTag();
			}
			
			List<MoneyTemplet> moneyTemplets=getGroup(position);
			// Dates are computed from the current time on every bind, not from a stored purchase
			// date.
			Date nowDate=new Date(System.currentTimeMillis());
			holder.stepNumText.setText(moneyTemplets.get(0).getStage());
			holder.stepNameText.setText("阶段"+stepNumerals[position]);
			// Today counts as day one: a 30-day term ends 29 days from now. Every templet in the
			// group has the same date, so the first one stands for all.
			Date stepDate=DateUtil.addDays(nowDate, (int)moneyTemplets.get(0).getRedemptionDate()-1);
			holder.termText.setText(String.format("期限%d天  %s到期", moneyTemplets.get(0).getRedemptionDate(), DateUtil.format(stepDate, "yyyy年MM月dd日")));
			// A recycled row still holds the previous stage's yield lines, so they are cleared
			// before this group's lines are added.
			holder.incomesLayout.removeAllViews();
			
			for (int i = 0; i < moneyTemplets.size(); i++) {
				MoneyTemplet templet=moneyTemplets.get(i);
				TextView textView=new TextView(MoneyRollBuyNoticeActivity.this);
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(lp);
				textView.setTextColor(getResources().getColor(R.color.black));
				textView.setTextSize(14.0f);
				holder.incomesLayout.addView(textView);

				StringBuffer sb=new StringBuffer();
				sb.append("投资");
				sb.append((long)templet.getBegin());
				// The last tier has no upper bound; every other tier ends below the next tier's
				// start. Example: begins 1000 and 5000 with minAmount 100 give 1000~4900元 and
				// 5000元以上.
				if(i==moneyTemplets.size()-1){
					sb.append("元以上");
				}else{
					sb.append("~");
					sb.append((long)moneyTemplets.get(i+1).getBegin()-(long)minAmount);
					sb.append("元");
				}
				sb.append("预期年化收益");
				// The displayed yield is base rate plus reward, to one decimal place; the span
				// below colours only this rate text, counted back from the end.
				String rateStr=NumberFormatUtil.format(templet.getRate()+templet.getReward(), "0.0", null)+"%";
				sb.append(rateStr);
				SpannableStringBuilder ssbRate=new SpannableStringBuilder(sb.toString());
				ssbRate.setSpan(new ForegroundColorSpan(Color.parseColor("#fea100")),ssbRate.length()-rateStr.length(),ssbRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(ssbRate);
			}
			
			// The window is counted back from maturity: start day 7 and end day 1 give a window
			// from six days before maturity up to the maturity day itself.
			Date callDate=DateUtil.addDays(stepDate, -(moneyRoll.getRedeemStartDay()-1));
			Date callEndDate=DateUtil.addDays(stepDate, -(moneyRoll.getRedeemEndDay()-1));
			String callDateStr=String.format("赎回时间段: %s至%s", DateUtil.format(callDate, "yyyy年MM月dd日"),DateUtil.format(callEndDate, "yyyy年MM月dd日"));
			SpannableStringBuilder ssbCallDate=new SpannableStringBuilder(callDateStr);
			// The range 0 to 6 covers the five-character label and its colon.
			ssbCallDate.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.callDateText.setText(ssbCallDate);
			return convertView;
		}
		
	}
	
}
