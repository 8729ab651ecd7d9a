package com.minedor.shark.widget.textview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoInCodeEditText extends EditText {

	/**
	 * The type selects both the keyword searched for in the SMS body and the code pattern, either
	 * four or six digits.
	 */
	private int type = TYPE_FOUR_DIGIT;
	public static final int TYPE_FOUR_DIGIT = 0;
	public static final int TYPE_SIX_DIGIT = 1;

	private Handler handler;
	private SmsObserver observer = null;
	private Activity activity;

	public AutoInCodeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoInCodeEditText(Context context) {
		super(context);
		init();
	}

	private void init() {
		// This Handler uses the looper of the thread that builds the view. SmsObserver passes it
		// to ContentObserver, so onChange also runs there.
		handler = new SmsMessageHandler(this);
	}

	public void setActivity(Activity activity){
		this.activity = activity;
	}

	public void setType(int type){
		this.type = type;
	}

	public void registerObserver() {
		// The null check prevents double registration. unregisterObserver sets the field back to
		// null so the view can register again.
		if (observer == null) {
			observer = new SmsObserver();
			Context context = getContext();
			ContentResolver resolver = context.getContentResolver();
			resolver.registerContentObserver(Uri.parse("content://sms/"),
					true, observer);
		}
	}

	public void unregisterObserver() {
		if (observer != null) {
			Context context = getContext();
			ContentResolver resolver = context.getContentResolver();
			resolver.unregisterContentObserver(observer);
			observer = null;
		}
	}

	String extractCode(String content) {
        String regExp;
        if(type == TYPE_SIX_DIGIT){
            // Any run of six digits matches. In "1234567" the match is the first six digits,
            // "123456".
            regExp = "([0-9]{6})";
        }else{
        	String prefix = "(?<![0-9])\\s";
        	String postfix = "\\s(?![0-9])";
            // A four-digit code needs whitespace on each side, with no digit beyond that
            // whitespace. Example: "code 1234 ok" matches " 1234 ", which is trimmed to "1234". A
            // code at the very end of the text has no trailing space and does not match.
            regExp = prefix + "([0-9]{4})" + postfix;
        }
		return extractMatch(content, regExp);
	}

	private String extractMatch(String content, String regExp) {
		Pattern p = Pattern.compile(regExp);
		Matcher matcher = p.matcher(content);
		boolean isFind = matcher.find();
		String result = "";
		if (isFind) {
			// group() returns the whole match, including the surrounding whitespace, which trim()
			// removes below; with no match the result is "".
			result = matcher.group();
		}
		return result.trim();
	}

	class SmsObserver extends ContentObserver {

		private Cursor cursor = null;

		public SmsObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Activity hostActivity = activity == null ? (Activity) getContext() : activity;
			// The LIKE pattern has % on both sides, so the keyword may appear anywhere in the
			// body.
			String key = type == TYPE_SIX_DIGIT ? "%【易宝支付】%" : "%【样例金服】%";
			cursor = hostActivity.managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "read", "body" },
					" read = ? and body like ?", new String[] { "0", key },
					"_id desc");
			if (cursor != null && cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("read", "1");

				// The move goes from before the first row to the first row. Because the sort is
				// "_id desc", that row has the highest _id, so only that body is posted.
				cursor.moveToNext();
				int index = cursor.getColumnIndex("body");
				String body = cursor.getString(index);
				Message message = new Message();
				message.obj = body;
				handler.sendMessage(message);
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				cursor.close();
			}

		}

	}
}
