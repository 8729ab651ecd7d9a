/*
 * Lists the invite rewards the user has earned under a summary header. Auto refresh leads to
 * onRefresh, which makes a single AccountApi.getAccumulativeTotal request through
 * TotalInviteAwardCallback. That callback gets this activity and can reach the package-visible
 * withdrawals list and emptyImage. There is no paging or click handling. WithdrawalAdapter shows
 * each reward's time, a label chosen by its type, its amount, and the invitee's name passed
 * through StringUtil.maskName.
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
import com.minedor.shark.entity.Withdrawal;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TotalInviteAwardActivity extends BaseActivity implements XListView.XListViewListener {
	
	private static final String TAG = TotalInviteAwardActivity.class.getSimpleName();
	private final static String PAGE_NAME = "TotalInviteAwardActivity(累计邀请奖励页面)";
	
	private AbView_t_t_t actionBar;
	/** 当列表为空时，需要显示的空白占位图 */
	ImageView emptyImage;
	XListView listView;
	/** 邀请奖励列表适配器 */
	WithdrawalAdapter adapter;
	
	/**
	 * withdrawals backs WithdrawalAdapter and is reachable by TotalInviteAwardCallback.
	 */
	List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_invite_award);
		
		initViews();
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
	
	private void initViews(){
		// ActionBar
		actionBar = (AbView_t_t_t) this.findViewById(R.id.abView);
		actionBar.bindBack(this);
		// 空白占位图
		emptyImage = (ImageView) this.findViewById(R.id.emptyImage);
		// 邀请奖励列表
		listView = (XListView) this.findViewById(R.id.listView);
		// Every reward comes back in one response, so pull-up loading is disabled and onLoadMore
		// only stops the indicator.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// 列表头
		View headView = this.getLayoutInflater().inflate(R.layout.head_total_invite_award_listview, null);
		listView.addHeaderView(headView);
		// 适配器
		adapter = new WithdrawalAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(XListView v) {
		loadAwards();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore(XListView v) {
		// 只有第一页
		listView.stopLoadMore();
	}
	
	
	// 加载邀请奖励列表
	private void loadAwards() {
		// There is no page argument, so each refresh reloads the full reward list.
		AccountApi.getAccumulativeTotal(this, new TotalInviteAwardCallback(this, this));
	}
	
	// the Adapter of ListView in this UI
	class WithdrawalAdapter extends BaseAdapter {
		
		@Override
		public Object getItem(int position) {
			return getWithdrawal(position);
		}
		@Override
		public int getCount() {
			return withdrawals.size();
		}
		
		public Withdrawal getWithdrawal(int position) {
			return withdrawals.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class WithdrawalHolder {
			// 时间
			TextView dateText;
			// 好友姓名（脱敏）
			TextView inviteeText;
			// 内容
			TextView contentText;
			// 金额
			NumberText moneyText;
		}
		/**
		 * One holder field is shared by all getView calls and reassigned from the tag of each
		 * recycled row.
		 */
		WithdrawalHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
	            convertView = getLayoutInflater().inflate(R.layout.item_total_invite_award_listview, null);
	            holder = new WithdrawalHolder();
	            holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
	            holder.inviteeText = (TextView) convertView.findViewById(R.id.inviteeText);
	            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
	            holder.moneyText = (NumberText) convertView.findViewById(R.id.moneyText);
	            convertView.setTag(holder);
	        }else {
	        	holder = (WithdrawalHolder) convertView.getTag();
	        }
			
			// Each reward must carry an invitee, since the row reads getInvitee().getRealName()
			// before masking it.
			Withdrawal item = this.getWithdrawal(position);
			
			// 时间
			holder.dateText.setText(DateUtils.format(item.getCreateDate(), "yyyy-MM-dd\nHH:mm:ss"));
			// 奖励内容
			int type = item.getType();
			// Type 0 is the invite commission and type 1 is the cut from a friend's purchase.
			if (type == 0) {
				// 邀请好友佣金
				holder.contentText.setText("邀请好友佣金");
			}
			else if (type == 1) {
				// 好友购买理财提成
				holder.contentText.setText("好友购买理财提成");
			}
			else {
				// Unknown types clear the text, so a recycled row never keeps an earlier label.
				holder.contentText.setText("");
			}
			// 奖励金额
			holder.moneyText.setTextWithDecimals(item.getMoney());
			// 好友姓名（脱敏）
			holder.inviteeText.setText(StringUtil.maskName(item.getInvitee().getRealName()));
			
			// The amount keeps its decimals through setTextWithDecimals, unlike a plain setText.
			return convertView;
		}
	}
}
