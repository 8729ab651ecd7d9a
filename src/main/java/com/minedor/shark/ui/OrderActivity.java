/*
 * Lists the user's trade orders in a pull-to-refresh list and opens a detail screen for a tapped
 * order. onCreate builds the views and calls autoRefresh. onRefresh runs loadOrders, which sends
 * the request through AccountApi.getTrades with an OrderResponseHandler bound to this activity.
 * OrderAdapter draws whatever the shared orders list holds. A tapped row is turned into an index
 * into orders, and that order is passed on as JSON text under the key "Order", the same key
 * OrderDetailActivity reads. Page and session analytics start and end in onResume and onPause.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.Order;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.minedor.shark.api.AccountApi;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, com.tom.xlistview.XListView.XListViewListener {
	private static final String TAG = "OrderActivity";
	// 统计代码页面刷新
	private static final String PAGE_NAME = "OrderActivity(交易订单页面)";
	private AbView_t_t_t actionBar;
	ImageView emptyImage;
	XListView listView;
	OrderAdapter adapter;
	/**
	 * Shared by the adapter and onItemClick. An index into it equals the list row minus the header
	 * count.
	 */
	List<Order> orders = new ArrayList<Order>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order);

		initViews();
		
		// Must come after initViews, which assigns listView and registers this activity as its
		// refresh listener.
		listView.autoRefresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause must stay paired, and they use the same
		// PAGE_NAME.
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
		
		emptyImage = (ImageView) findViewById(R.id.emptyImage);
		
		listView = (XListView) findViewById(R.id.listView);
		// Load-more is disabled and onLoadMore only calls listView.stopLoading(), so one request
		// supplies the whole list.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		
		// The header row sits above the orders, which shifts every row position by
		// getHeaderViewsCount() in onItemClick.
		View headView = getLayoutInflater().inflate(R.layout.head_order_listview, null);
		listView.addHeaderView(headView);
		
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh(XListView xListView) {
		loadOrders();
	}

	@Override
	public void onLoadMore(XListView xListView) {
		listView.stopLoading();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the row to an orders index. With one header, row 0 becomes -1 and is rejected,
		// while row 3 becomes orders.get(2). Rows past the last order, such as a footer, fail the
		// bounds check and do nothing.
		position = position - listView.getHeaderViewsCount();
		if(position < 0 || position >= orders.size())
			return;
		
		Order order = orders.get(position);
		
		Intent intent = new Intent(this, OrderDetailActivity.class);
		// The Order is serialised with fastjson. OrderDetailActivity parses the "Order" extra back
		// into an Order, so the key and the entity type must match on both sides.
		intent.putExtra("Order", JSON.toJSONString(order));
		startActivity(intent);
	}
	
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
			// Ids are just positions, so they change whenever the list contents change.
			return position;
		}

		/**
		 * A single holder field that every getView call reassigns. Each call uses it only for the
		 * row it is currently filling.
		 */
		ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row and looks up its four child views only for new rows. Recycled rows
			// take the holder stored in their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_order_listview, null);
				
				viewHolder = new ViewHolder();
				viewHolder.dateText = (TextView) convertView.findViewById(R.id.dateText);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
				viewHolder.statusText = (TextView) convertView.findViewById(R.id.statusText);
				viewHolder.moneyText = (NumberText) convertView.findViewById(R.id.moneyText);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Order order = getOrder(position);

			// The newline in the pattern puts the date and the time on two separate lines.
			viewHolder.dateText.setText(DateUtils.format(order.getCreateDate(), "yyyy-MM-dd\nHH:mm:ss"));
			// Every space is removed from the product name before it is shown.
			viewHolder.nameText.setText(order.getProduct().getName().replaceAll(" ", ""));
			viewHolder.moneyText.setTextWithDecimals(order.getAmount());
			
			String status = order.getStatus();
			
			viewHolder.statusText.setText(order.getStatusStr());
			// The text comes from getStatusStr, while the colour is chosen from the raw status
			// code.
			viewHolder.statusText.setTextColor(statusColor(status));
			
			return convertView;
		}
		
		/**
		 * Maps a status code to an ARGB colour. Overdue, excess and any unknown code get the grey
		 * 0xFF505050, paid gets green, failed red and confirm orange. The literal is compared
		 * first, so a null status simply falls to grey.
		 */
		private int statusColor(String status) {
			int color = 0xFF505050;
			if("STATUS_OVERDUE".equals(status)) {//已过期
				color = 0xFF505050;
			} else if("STATUS_PAID".equals(status)) {//交易成功
				color = 0xFF149454;
			} else if("STATUS_FAILED".equals(status)) {//交易失败
				color = 0xFFFF0000;
			} else if("STATUS_EXCESS".equals(status)) {//超时
				color = 0xFF505050;
			} else if("STATUS_CONFIRM".equals(status)) {//等待确认
				color = 0xFFE08002;
			} else {
				color = 0xFF505050;
			}
			return color;
		}
		
		class ViewHolder {
			TextView dateText;
			TextView nameText;
			TextView statusText;
			NumberText moneyText;
		}
	}
	
	private void loadOrders() {
		AccountApi.getTrades(this, new OrderResponseHandler(this, this));
	}
}
