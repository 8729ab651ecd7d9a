/*
 * Shows one page-by-page list of messages, either user or system messages depending on the TYPE
 * argument. Pull-to-refresh requests page 1 and load-more requests pageIndex, ten messages per
 * page. MessageListResponseHandler fills messages and sets pageIndex and loadState. Tapping a row
 * toggles its expanded state and, the first time, marks it read locally and reports that to the
 * server.
 */
package com.minedor.shark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.entity.CenterMessage;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.utils.DateUtils;
import com.tom.xlistview.State;
import com.tom.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterInnerFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.XListViewListener {

	private static final String TAG = "MessageCenterInnerFm";

	public static final String USER_TYPE = "U";
	public static final String SYSTEM_TYPE = "S";

	XListView listView;
	MessageAdapter adapter;
	ImageView emptyImageView;

	/**
	 * Load-more state last set by MessageListResponseHandler; initViews hands it back to the list
	 * so a recreated view keeps the same load-more setting.
	 */
	State loadState;

	/**
	 * Page name sent to the analytics agent on resume and pause; a type other than U or S keeps
	 * the plain tag.
	 */
	private String logTag = TAG;

	/**
	 * Next page to request on load-more. It starts at 1 and is advanced by the list response
	 * handler only while pages remain.
	 */
	int pageIndex = 1;

	/**
	 * Sent as the message type in every list request; it is filled from the TYPE argument in
	 * onCreate.
	 */
	private String messageType = "";

	List<CenterMessage> messages = new ArrayList<CenterMessage>();

	/**
	 * 产生一个消息中心的Fragment
	 * 
	 * @param type
	 *            可以为MessageCenterInnerFragment.USER_TYPE（用户消息）， 也可以为MessageCenterInnerFragment.SYSTEM_TYPE（系统消息）
	 */
	public static final MessageCenterInnerFragment newInstance(String type) {
		// The argument key TYPE must match the key read back in onCreate.
		MessageCenterInnerFragment fm = new MessageCenterInnerFragment();

		Bundle args = new Bundle();
		args.putString("TYPE", type);
		fm.setArguments(args);

		return fm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.messageType = getArguments().getString("TYPE");

		if (MessageCenterInnerFragment.USER_TYPE.equals(messageType)) {
			logTag = "MessageCenterInnerFm(用户消息)";
		} else if (MessageCenterInnerFragment.SYSTEM_TYPE.equals(messageType)) {
			logTag = "MessageCenterInnerFm(系统消息)";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_message_center_inner, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化界面布局
		this.initViews();

		// The inherited ready flag is cleared before refreshing, so this automatic first load
		// happens once rather than on every view recreation.
		if (ready) {
			ready = false;
			listView.autoRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onPageStart(logTag);
	}

	@Override
	public void onPause() {
		super.onPause();

		com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
	}

	private void initViews() {
		this.emptyImageView = (ImageView) getView().findViewById(R.id.emptyImage);

		// 消息列表的控件
		this.listView = (XListView) getView().findViewById(R.id.listView);
		this.listView.setXListViewListener(this);
		this.listView.setOnItemClickListener(this);
		this.listView.setLoadState(loadState);

		// 产生适配器
		this.adapter = new MessageAdapter();
		this.listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's position counts header rows; for example, with one header a tap at position 3
		// maps to message index 2.
		int index = position - this.listView.getHeaderViewsCount();
		// Taps on headers or footers fall outside the range and are ignored.
		if (index >= 0 && index < this.messages.size()) {
			CenterMessage message = this.messages.get(index);

			// 更新扩展状态
			message.setIsExpand(!message.getIsExpand());

			// 更新阅读状态
			if (!message.getReadFlag()) {
				// The flag is set locally before the request, so the red dot disappears at once
				// whatever the server replies.
				message.setReadFlag(true);

				this.markAsRead(message.getId());
			}

			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(XListView listView) {
		// A refresh always asks for page 1, and the response handler clears the list when page 1
		// arrives.
		this.loadMessages(1);
	}

	@Override
	public void onLoadMore(XListView listView) {
		this.loadMessages(this.pageIndex);
	}

	private void loadMessages(int pageNumber) {
		UserApi.getMessages(getActivity(), messageType, pageNumber, 10,
				new MessageListResponseHandler(this, getActivity()));
	}

	private void markAsRead(long id) {
		UserApi.getMessage(getActivity(), id, new MessageReadResponseHandler(this, getActivity(),
				id));
	}

	/**
	 * 消息列表适配器
	 */
	class MessageAdapter extends BaseAdapter {

		/**
		 * A single holder field shared by all rows; getView reassigns it on every call before use.
		 */
		ViewHolder viewHolder;

		@Override
		public Object getItem(int position) {
			return getMessage(position);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		/**
		 * 获取消息item
		 */
		public CenterMessage getMessage(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions, so they change when the list is cleared and refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// 产生控件
				convertView = getLayoutInflater().inflate(
						R.layout.item_message_center_inner_listview, null);

				// 产生ViewHolder
				this.viewHolder = new ViewHolder();
				this.viewHolder.redPointImage = (ImageView) convertView
						.findViewById(R.id.redPointImage);
				this.viewHolder.titleText = (TextView) convertView
						.findViewById(R.id.titleText);
				this.viewHolder.contentText = (TextView) convertView
						.findViewById(R.id.contentText);
				this.viewHolder.dateText = (TextView) convertView
						.findViewById(R.id.dateText);

				convertView.setTag(this.viewHolder);
			} else {
				this.viewHolder = (ViewHolder) convertView.getTag();
			}

			CenterMessage message = this.getMessage(position);
			// 阅读状态
			this.viewHolder.redPointImage
					.setVisibility(message.getReadFlag() ? View.INVISIBLE
							: View.VISIBLE);
			// 标题
			this.viewHolder.titleText.setText(message.getTitle());
			// 内容
			this.viewHolder.contentText.setText(message.getContent());
			// 日期
			this.viewHolder.dateText.setText(DateUtils.formatDate(message
					.getCreateDate()));

			// 设置扩展参数
			if (message.getIsExpand()) {
				this.viewHolder.contentText.setSingleLine(false);
			} else {
				this.viewHolder.contentText.setMaxLines(2);
			}

			return convertView;
		}

		/**
		 * 界面的ViewHolder
		 */
		class ViewHolder {
			ImageView redPointImage;
			TextView titleText;
			TextView contentText;
			TextView dateText;
		}
	}
}
