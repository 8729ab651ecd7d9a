/*
 * Handles one page of the message list for MessageCenterInnerFragment. Page 1 replaces the list
 * and later pages are appended. The pager's page number and count then decide the next pageIndex
 * and whether load-more stays enabled.
 */
package com.minedor.shark.fragment;

import android.content.Context;
import android.view.View;

import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.CenterMessage;
import com.minedor.shark.entity.CenterMessageObj;
import com.minedor.shark.entity.CenterMessagePager;

import java.util.List;

import org.apache.http.Header;

class MessageListResponseHandler extends ApiResponseHandler {

	final MessageCenterInnerFragment messageFragment;

	MessageListResponseHandler(MessageCenterInnerFragment messageFragment,
			Context context) {
		super(context);
		this.messageFragment = messageFragment;
	}

	@Override
	public void dismissDialog() {
		super.dismissDialog();

		// This runs whether or not the request succeeded, so the empty image reflects the list
		// after success or failure alike.
		this.messageFragment.listView.stopLoading();

		this.messageFragment.emptyImageView
				.setVisibility(this.messageFragment.messages.size() == 0 ? View.VISIBLE
						: View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		CenterMessageObj messageObj = com.alibaba.fastjson.JSON.parseObject(
				content, CenterMessageObj.class);
		if (0 == messageObj.getStatus()) {
			CenterMessagePager pager = messageObj.getPager();
			int pageNumber = pager.getPageNumber();
			int pageCount = pager.getPageCount();

			// 如果第一页,则清空列表
			if (pageNumber == 1) {
				this.messageFragment.messages.clear();
			}

			// 内容加入
			List<CenterMessage> messages = pager.getList();
			if (messages != null) {
				this.messageFragment.messages.addAll(messages);
			}

			// 是否最后一页
			if (pageNumber < pageCount) {
				this.messageFragment.pageIndex = pageNumber + 1;
				// The returned state is kept on the fragment so that initViews can restore it
				// after the view is recreated.
				this.messageFragment.loadState = this.messageFragment.listView
						.enableLoadMore();
			} else {
				this.messageFragment.loadState = this.messageFragment.listView
						.disableLoadMore();
			}

			this.messageFragment.adapter.notifyDataSetChanged();
		} else {
			// On a non-zero status the list, pageIndex and load state are all left as they were.
			this.messageFragment.showToast(messageObj.getErrorMsg());
		}
	}
}
