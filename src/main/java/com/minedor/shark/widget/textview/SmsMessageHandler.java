/*
 * Receives SMS bodies posted by AutoInCodeEditText's observer, extracts a code through the field's
 * extractCode and writes it into the field.
 */
package com.minedor.shark.widget.textview;

import android.os.Handler;
import android.os.Message;

import com.minedor.shark.utils.StringUtil;

class SmsMessageHandler extends Handler {

    private final AutoInCodeEditText editText;

    SmsMessageHandler(AutoInCodeEditText editText) {
		this.editText = editText;
	}

    @Override
    public void handleMessage(Message msg) {
        String body = (String) msg.obj;
        String code = editText.extractCode(body);
        // With no code found, the field's current text stays as it is.
        if (!StringUtil.isEmpty(code)) {
            editText.setText(code);
        }
    }
}
