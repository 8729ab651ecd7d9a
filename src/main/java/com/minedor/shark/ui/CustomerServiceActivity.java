/*
 * Shows the customer-service screen. The list header holds a phone number, service hours, a call
 * button and an advice entry, and the rows below it come from the shared blocks list. onCreate
 * builds the views first, then asks CommonApi.getParam for data, passing a
 * CustomerServiceParamHandler that holds this activity. The adapter and onItemClick both index
 * blocks directly, so rows and taps match its contents at that moment. Tapping a QQ-group row
 * joins the group, and tapping any other row copies its content to the clipboard.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.CommonApi;
import com.minedor.shark.entity.Block;
import com.minedor.shark.entity.QQGroup;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.ClipboardUtil;
import com.minedor.shark.utils.QQUtil;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户服务页面
 * 
 */
public class CustomerServiceActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private static final String TAG = "CustomerServiceActivity";
	/**
	 * The same string goes to both the page-start and page-end analytics calls, so they pair up as
	 * one page.
	 */
	private static final String PAGE_NAME = "CustomerServiceActivity(客户服务页面)";
	
	/**
	 * The call button reads the number to dial from this view.
	 */
	TextView mobileText;
	TextView serviceTimeText;
	private ImageButton callButton;
	private LinearLayout adviceLayout;

	private AbView_t_t_t actionBar;
	private ListView listView;

	CustomerServiceAdapter adapter;

	/**
	 * Nothing in this file adds to this list after creation. It stays empty until other code fills
	 * it.
	 */
	List<Block> blocks = new ArrayList<Block>();

	private static final int DEFAULT_LIMIT = 5;
	/**
	 * Of these codes, only TYPE_QQ_GROUP changes what a tap does. Every other type copies the row
	 * content.
	 */
	private static final int TYPE_WEIXIN = 1;
	private static final int TYPE_WEIBO = 2;
	private static final int TYPE_QQ = 3;
	private static final int TYPE_QQ_GROUP = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		initViews();
		// Runs after initViews, so the adapter and header views exist before the request is sent.
		loadData();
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

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		View headView = getLayoutInflater().inflate(
				R.layout.head_customer_service_listview, null);
		// The header is added before the adapter is set below. On older platform versions, adding
		// a header after setAdapter throws.
		listView.addHeaderView(headView);

		mobileText = (TextView) headView.findViewById(R.id.mobileText);
		serviceTimeText = (TextView) headView.findViewById(R.id.serviceTimeText);
		callButton = (ImageButton) headView.findViewById(R.id.callBtn);
		callButton.setOnClickListener(this);
		adviceLayout = (LinearLayout) headView.findViewById(R.id.adviceLayout);
		adviceLayout.setOnClickListener(this);

		adapter = new CustomerServiceAdapter();
		listView.setAdapter(adapter);
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.callBtn:
			
			// The number is trimmed, and an empty number shows no dialog at all.
			String mobile = mobileText.getText().toString().trim();
			if (!StringUtil.isEmpty(mobile)) {

				final MessageDialog dialog = new MessageDialog(
						CustomerServiceActivity.this);
				dialog.setContent(mobile);
				// Both listeners get the dialog so they can close it. The call listener also gets
				// the number to dial.
				dialog.setButtons("呼叫", new CustomerServiceCallListener(this, dialog, mobile), "取消",
						new CustomerServiceDismissListener(this, dialog));
				dialog.show();
				
			}
			
			break;
		case R.id.adviceLayout:
			
			openActivity(AdviceActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The header takes the first list positions. With one header, position 1 maps to blocks
		// index 0. A tap on the header gives -1 and is ignored, as is any index past the end.
		int index = position - listView.getHeaderViewsCount();
		
		if (index < 0 || index >= blocks.size()) {
			return;
		}
		Block block = blocks.get(index);
		
		if (block.getType() == TYPE_QQ_GROUP) {
			
			// A QQ-group row with no attached object does nothing. A non-null object is cast to
			// QQGroup.
			Object object = block.getObject();
			if (object != null) {
				
				QQGroup qqGroup = (QQGroup) object;
				QQUtil.joinQQGroup(CustomerServiceActivity.this, qqGroup.getKey());
			}
			
		} else {
			
			// Every non-group type, including weixin, weibo and plain QQ, copies the content and
			// confirms with a toast.
			ClipboardUtil.copy(CustomerServiceActivity.this, block.getContent());
			showToast("复制成功");
		}
	}

	private void loadData() {
		
		// The handler gets this activity twice, along with a wait message and two flags.
		CommonApi.getParam(this, new CustomerServiceParamHandler(this, this, "请稍候...", true, true));
	}

	class CustomerServiceAdapter extends BaseAdapter {

		/**
		 * A single holder field is reassigned on each getView call, so it only describes the row
		 * currently being bound.
		 */
		CustomerServiceViewHolder holder;

		@Override
		public int getCount() {
			return blocks.size();
		}

		public Block getBlock(int position) {
			return blocks.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getBlock(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions within blocks.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows reuse the holder stored in their tag, which avoids repeated
			// findViewById lookups.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(
						R.layout.item_customer_service_listview, null);
				holder = new CustomerServiceViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.titleText);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.contentText);
				convertView.setTag(holder);

			} else {

				holder = (CustomerServiceViewHolder) convertView.getTag();
			}

			Block block = getBlock(position);
			holder.titleText.setText(block.getTitle());
			holder.contentText.setText(block.getContent());
			return convertView;
		}

		class CustomerServiceViewHolder {

			TextView titleText;
			TextView contentText;
		}
	}

}
