/*
 * Resets the password with an SMS code. It reads the title, phone number and three flags from the
 * intent and can request the code as soon as the screen opens. On submit it checks the code, the
 * new password and, when IsAuthen is set, the ID card, then calls UserApi.resetPassword. The send
 * button follows a countdown: updateCountdown stores the remaining seconds, greys the button and
 * queues a one-second message on UpdatePwdCountdownHandler, and updateSendButton(true) turns it
 * back into a resend button.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.AutoInCodeEditText;
import com.umeng.analytics.MobclickAgent;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

private static final String TAG = UpdatePwdActivity.class.getSimpleName();

private String pageName = TAG;

private String title;
private String phoneNum;

private AbView_t_t_t actionBar;
private TextView sendCodeTipText;
private AutoInCodeEditText codeEdit;
Button sendCodeBtn;
private EditText idcardEdit;
private EditText newPwdEdit;
private Button sureBtn;
private TableRow idcardRow;
ProgressBar sendCodeLoadingBar;

/**
 * Remaining seconds shown on the send button; it starts at 60 and is set to 0 in onDestroy.
 */
long countdownSeconds = 60;
/**
 * All three flags are true when the intent omits them. That shows the ID card row and makes it
 * required, selects forget mode, and sends the code on open.
 */
private Boolean isAuthen = true;
private Boolean isForget = true;
private Boolean isSendNow = true;

private Handler handler = new UpdatePwdCountdownHandler(this);

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_update_pwd);

	title = getIntent().getStringExtra("KEY_Title");
	phoneNum = getIntent().getStringExtra("PhoneNum");
	isAuthen = getIntent().getBooleanExtra("IsAuthen", true);
	isForget = getIntent().getBooleanExtra("IsForget", true);
	isSendNow = getIntent().getBooleanExtra("IsSendNow", true);

	pageName = TAG + "(" + title + "页面)";
	initViews();
	// With IsSendNow set, the code is requested at once, with no tap needed.
	if (isSendNow) {
		sendCode();
	}
}

@Override
protected void onResume() {
	super.onResume();
	MobclickAgent.onPageStart(pageName);
	MobclickAgent.onResume(this);
}

@Override
protected void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd(pageName);
	MobclickAgent.onPause(this);
}

private void initViews() {
	actionBar = (AbView_t_t_t) findViewById(R.id.abView);
	actionBar.bindBack(this);
	actionBar.setTitleText(title);

	idcardRow = (TableRow) findViewById(R.id.idcardRow);
	// The same flag makes the ID card mandatory on submit and is passed to resetPassword.
	idcardRow.setVisibility(isAuthen ? View.VISIBLE : View.GONE);

	sendCodeTipText = (TextView) findViewById(R.id.sendCodeTipText);
	sendCodeTipText.setText("发送验证码短信(免费)到号码\n" + phoneNum);

	codeEdit = (AutoInCodeEditText) findViewById(R.id.codeEdit);
	// The observer registered here is released by unregisterObserver in onDestroy.
	codeEdit.setType(AutoInCodeEditText.TYPE_FOUR_DIGIT);
	codeEdit.registerObserver();
	sendCodeBtn = (Button) findViewById(R.id.sendCodeBtn);
	sendCodeBtn.setOnClickListener(this);
	sureBtn = (Button) findViewById(R.id.sureBtn);
	sureBtn.setOnClickListener(this);
	idcardEdit = (EditText) findViewById(R.id.idcardEdit);
	newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
	sendCodeLoadingBar = (ProgressBar) findViewById(R.id.sendCodeLoadingBar);
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// The count is zeroed before the code field's observer is released.
	countdownSeconds = 0;
	codeEdit.unregisterObserver();
}

/**
 * Each call stores the count, shows it on a disabled grey button and queues the next tick one
 * second later. A count of 60 shows 重发(60).
 */
void updateCountdown(long countdownSeconds) {
	this.countdownSeconds = countdownSeconds;
	updateSendButton(false);
	scheduleTick();
}

final void scheduleTick() {
	// Message code 1 is delivered after 1000 ms.
	handler.sendEmptyMessageDelayed(1, 1000);
}

void updateSendButton(Boolean isEnd) {
	// true re-enables the button as a resend button; false disables it and shows the current
	// count.
	if (isEnd) {
		sendCodeBtn.setText("重发验证码");
		sendCodeBtn.setBackgroundResource(R.drawable.btn_red_white_r);
		sendCodeBtn.setClickable(true);
	} else {
		sendCodeBtn.setText("重发(" + countdownSeconds + ")");
		sendCodeBtn.setBackgroundResource(R.drawable.bg_gray_r);
		sendCodeBtn.setClickable(false);
	}

}

@Override
public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.sureBtn:
		// Checks run in order and the first failure shows a toast and stops: code, password
		// present, trimmed length 6 to 16 inclusive, then the ID card only when IsAuthen is set.
		// For example, "12345" fails the length check.
		String code = codeEdit.getText().toString().trim();
		if (StringUtil.isBlank(code)) {
			showToast("请输入验证码");
			return;
		}

		String newPwd = newPwdEdit.getText().toString().trim();
		if (StringUtil.isBlank(newPwd)) {
			showToast("请输入新密码");
			return;
		}

		if (newPwd.length() < 6 || newPwd.length() > 16) {
			showToast("请输入6-16位长度的密码");
			return;
		}

		// Read even when the row is hidden; in that case it goes to resetPassword as whatever the
		// field holds.
		String idcard = idcardEdit.getText().toString().trim();
		if (isAuthen && StringUtil.isBlank(idcard)) {
			showToast("请输入身份证号码");
			return;
		}

		submitForm(code, newPwd, idcard);
		break;
	case R.id.sendCodeBtn:
		sendCode();
		break;
	}
}

/**
 * 发送短信
 */
private void sendCode() {
	// Can run from onCreate or from the resend button; both use the phone number from the intent.
	UserApi.sendIdentifyingCode(this, phoneNum, new UpdatePwdSmsCodeCallback(this, this));
}

/**
 * 提交
 */
private void submitForm(String code, String newPwd, String idcard) {
	// Sends the phone number from the intent along with both flags, so the server gets the same
	// mode this screen was opened in.
	UserApi.resetPassword(this, phoneNum, code, newPwd, isForget, isAuthen, idcard, new UpdatePwdCallback(this, this, "提交中", false,
			false));
}

}
