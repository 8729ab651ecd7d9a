/*
 * Reports that one message was read. A status 0 reply is only logged, so the message's local read
 * flag is not changed by this response, whatever the outcome.
 */
package com.minedor.shark.fragment;

import android.content.Context;

import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.base.BaseMsg;
import com.minedor.shark.utils.Logger;

import org.apache.http.Header;

class MessageReadResponseHandler extends ApiResponseHandler {

	final MessageCenterInnerFragment messageFragment;
	/**
	 * The id of the message, kept so the log line can name which message was acknowledged.
	 */
	final long messageId;

	MessageReadResponseHandler(MessageCenterInnerFragment messageFragment,
			Context context, long messageId) {
		super(context);
		this.messageFragment = messageFragment;
		this.messageId = messageId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		BaseMsg msg = com.alibaba.fastjson.JSON.parseObject(content,
				BaseMsg.class);
		if (0 == msg.getStatus()) {
			Logger.debug("MessageCenterInnerFm",
					String.format("消息%d已阅", this.messageId));
		}
	}
}
