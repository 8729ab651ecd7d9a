/*
 * Lists the user's cumulative investment orders under a summary header. Auto refresh leads to
 * onRefresh, which makes a single AccountApi.getTotalInvestment request through
 * TotalInvestCallback. That callback gets this activity and can reach the package-visible orders
 * list and emptyImage. There is no paging and no item click handling, and OrderAdapter draws each
 * order as its time, product name and amount.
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
import com.minedor.shark.entity.Order;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TotalInvestActivity extends BaseActivity implements XListView.XListViewListener {
	
	private static final String TAG = TotalInvestActivity.class.getSimpleName();
	private final static String PAGE_NAME = "TotalInvestActivity(累计投资页面)";
	
	private AbView_t_t_t actionBar;
	/** 当订单列表为空时，需要显示的空白占位图 */
	ImageView emptyImage;
	XListView listView;
	/** 订单列表适配器 */
	OrderAdapter adapter;
	
	/**
	 * orders backs OrderAdapter and is reachable by TotalInvestCallback.
	 */
	List<Order> orders = new ArrayList<Order>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_invest);
		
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
		// 订单列表
		listView = (XListView) this.findViewById(R.id.listView);
		// All orders come in one response, so pull-up loading is turned off. onLoadMore just stops
		// the indicator.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// 列表头
		View headView = this.getLayoutInflater().inflate(R.layout.head_total_invest_listview, null);
		// This header is inflated from its own layout and none of its views are kept, so nothing
		// here fills it in.
		listView.addHeaderView(headView);
		// 适配器
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(XListView v) {
		loadOrders();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore(XListView v) {
		// 只有第一页
		listView.stopLoadMore();
	}
	
	
	// 加载订单列表
	private void loadOrders() {
		// There is no page argument, so each refresh requests the whole order list again.
		AccountApi.getTotalInvestment(this, new TotalInvestCallback(this, this));
	}
	
	// the Adapter of ListView in this UI
	class OrderAdapter extends BaseAdapter {
		
		@Override
		public Object getItem(int position) {
			return getOrder(position);
		}
		@Override
		public int getCount() {
			return orders.size();
		}
		
		public Order getOrder(int position) {
			return orders.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class OrderHolder {
			// 时间
			TextView dateText;
			// 名称
			TextView nameText;
			// 金额
			NumberText moneyText;
		}
		/**
		 * One holder field is reused across rows and reassigned from each recycled view's tag.
		 */
		OrderHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
	            convertView = getLayoutInflater().inflate(R.layout.item_total_invest_listview, null);
	            holder = new OrderHolder();
	            holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
	            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
	            holder.moneyText = (NumberText) convertView.findViewById(R.id.moneyText);
	            convertView.setTag(holder);
	        }else {
	        	holder = (OrderHolder) convertView.getTag();
	        }
			
			// The row shows the date over two lines, the product name with every space removed,
			// and the amount with a "+" sign and grouping. For example, 1234.5 shows as
			// "+1,234.50". The order's product must be non-null for the name lookup.
			Order item = this.getOrder(position);
			
			// 时间
			holder.dateText.setText(DateUtils.format(item.getCreateDate(), "yyyy-MM-dd\nHH:mm:ss"));
			// 名称（去空格）
			holder.nameText.setText(item.getProduct().getName().replace(" ", ""));
			// 金额
			holder.moneyText.setText("+" + NumberFormatUtil.format(item.getAmount(), "###,##0.00", null));
			
			return convertView;
		}
	}
}
