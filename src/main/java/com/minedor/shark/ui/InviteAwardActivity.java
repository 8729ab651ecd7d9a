/*
 * Lists the user's invite-reward records under a header with two totals and above an empty-state
 * footer. onCreate calls autoRefresh, which leads to onRefresh and loadData. loadData calls
 * AccountApi.getUserPaid with an InviteAwardPaidHandler that holds this activity.
 * Pull-to-load-more is disabled, and onLoadMore only stops the loading indicator. The adapter
 * reads withdrawals directly, and each row's label, sign, colour and status depend on its type and
 * used values.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.entity.Total;
import com.minedor.shark.entity.Withdrawal;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请奖励页面
 * 
 */
public class InviteAwardActivity extends BaseActivity implements XListView.XListViewListener {

	private static final String TAG = "InviteAwardActivity";
	private static final String PAGE_NAME = "InviteAwardActivity(邀请奖励页面)";

	private AbView_t_t_t actionBar;
	XListView listView;
    
	NumberText noCommissionText;
    NumberText inviteAwardText;
    
	InviteAwardAdapter adapter;
	
	ImageView emptyImage;
	
	/**
	 * Shared with the adapter, which reads it on every call. Nothing in this file adds to it, so
	 * it stays empty until other code fills it.
	 */
	List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	
	Total total;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_award);
		initViews();
		// Runs after initViews so the refresh listener and adapter are in place before the refresh
		// starts.
		listView.autoRefresh();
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
		// The right action-bar button gets its own listener built with this activity.
		actionBar.setRightClickListener(new InviteAwardRuleClickListener(this));
		
		listView = (XListView) findViewById(R.id.listView);
		// Only pull-to-refresh is enabled, because records come from a single request with no
		// paging.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
        View headView = getLayoutInflater().inflate(R.layout.head_invite_award_listview, null);
        listView.addHeaderView(headView);
        
        // The footer holds the empty-state image; its visibility is not set in this file.
        View footView = getLayoutInflater().inflate(R.layout.foot_listview_empty, null);
        emptyImage = (ImageView) footView.findViewById(R.id.emptyImage);
        listView.addFooterView(footView);
        
        noCommissionText = (NumberText) headView.findViewById(R.id.noCommissionText);
        // Tapping the commission total is handled by a withdraw listener that holds this activity.
        noCommissionText.setOnClickListener(new InviteAwardWithdrawClickListener(this));
        inviteAwardText = (NumberText) headView.findViewById(R.id.inviteAwardText);
        
		adapter = new InviteAwardAdapter();
		listView.setAdapter(adapter);
	}
	
	
	@Override
	public void onRefresh(XListView listView) {
		loadData();
	}

	@Override
	public void onLoadMore(XListView listView) {
		// This stops any loading indicator, since there is never more to load.
		this.listView.stopLoading();
	}
	
	private void loadData() {
		AccountApi.getUserPaid(this, new InviteAwardPaidHandler(this, this));
	}
	

	class InviteAwardAdapter extends BaseAdapter {
		
		/**
		 * setAmount writes through this shared field, so it only works after getView has pointed
		 * the field at the current row's holder.
		 */
		InviteAwardViewHolder holder;
		
		@Override
		public int getCount() {
			return withdrawals.size();
		}

		public Withdrawal getWithdrawal(int position) {
			return withdrawals.get(position);
		}
		
		@Override
		public Object getItem(int position) {
			return getWithdrawal(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				
				convertView = getLayoutInflater().inflate(R.layout.item_invite_award_listview, null);
				holder = new InviteAwardViewHolder();
				holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
				holder.introText = (TextView) convertView.findViewById(R.id.introText);
				holder.typeText = (TextView) convertView.findViewById(R.id.typeText);
				holder.awardText = (NumberText) convertView.findViewById(R.id.awardText);
				convertView.setTag(holder);
				
			} else {
				
				holder = (InviteAwardViewHolder) convertView.getTag();
			}
			
			Withdrawal withdrawal = getWithdrawal(position);
			// The date and time are split across two lines within the same view.
			holder.dateText.setText(DateUtils.format(withdrawal.getModifyDate(), "yyyy-MM-dd\nHH:mm:ss"));
			
			int type = withdrawal.getType();
			int used = withdrawal.getUsed();
			
			// Clearing first stops a recycled row from keeping the previous record's text. A
			// record with an unknown type shows blank fields.
			holder.introText.setText("");
			holder.typeText.setText("");
			holder.awardText.setText("");
			
			// Types 0 and 1 are income with fixed labels. Types 2 and 3 are outgoing, use the
			// record's details as the label, and show a status from used: 0 shows "申请中", 1 shows
			// "兑现", and anything else is blank.
			if (type == 0) {
				
				holder.introText.setText("邀请好友佣金");
				holder.typeText.setText("收入");
				setAmount(true, withdrawal.getMoney());
				
			}  else if (type == 1) {
				
				setAmount(true, withdrawal.getMoney());
				holder.introText.setText("好友购买理财提成");
				holder.typeText.setText("收入");
				
			} else if (type == 2) {
				
				holder.introText.setText(withdrawal.getDetails());
				setAmount(false, withdrawal.getMoney());
				
				if (used == 0) { 
					
					holder.typeText.setText("申请中");
					
				} else if (used == 1) {
					
					holder.typeText.setText("兑现");
				}
				
			} else if (type == 3) {
				
				holder.introText.setText(withdrawal.getDetails());
				setAmount(false, withdrawal.getMoney());
				
				if (used == 0) { 
					
					holder.typeText.setText("申请中");
					
				} else if (used == 1) {
					
					holder.typeText.setText("兑现");
				}
			}
			
			return convertView;
		}
		
		private void setAmount(Boolean isIncome, BigDecimal amount) {
			// Income gets "+" and red, outgoing gets "-" and green. For example, an amount of
			// 12.50 shows "+12.50".
			holder.awardText.setText((isIncome ? "+" : "-") + amount);
			holder.awardText.setTextColor(getResources().getColor(isIncome ? R.color.red_num : R.color.green));
		}
		
		class InviteAwardViewHolder {
			
			TextView dateText;
			TextView introText;
			TextView typeText;
			NumberText awardText;
		}
	}
	
}
