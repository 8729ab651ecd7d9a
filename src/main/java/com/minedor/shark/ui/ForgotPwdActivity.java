/*
 * Starts password recovery from a phone number. The next button trims the input and shows a toast
 * if it is blank. Otherwise it passes the number to UserApi.validatePhone with a
 * ForgotPwdCheckPhoneHandler that holds this activity and the number. A delete icon clears the
 * field, and a text watcher built with this activity follows each edit. When a screen started with
 * request code 1 returns result code 1, this screen closes too.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码界面
 * 
 */
public class ForgotPwdActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "ForgotPwdActivity";
	private static final String PAGE_NAME = "ForgotPwdActivity(忘记密码页面)";

	private AbView_t_t_t actionBar;

	private EditText phoneEdit;
	Button nextButton;
	ImageView deleteImage;
    TextView phoneFormatText;
    
    /**
     * Built when the instance is constructed, so it holds this activity before onCreate runs. It
     * is attached to the phone field in initViews.
     */
    TextWatcher textWatcher = new ForgotPwdTextWatcher(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pwd);
		initViews();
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

		phoneEdit = (EditText) findViewById(R.id.phoneNumEdit);
		phoneEdit.addTextChangedListener(textWatcher);
		nextButton = (Button) findViewById(R.id.nextBtn);
		nextButton.setOnClickListener(this);
		
		deleteImage = (ImageView) findViewById(R.id.deleteImage);
		deleteImage.setOnClickListener(this);
		
		phoneFormatText = (TextView) findViewById(R.id.phoneNumFormatText);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		// Only request code 1 with result code 1 finishes this screen. Any other result leaves it
		// open for another try.
		case 1:
			if (resultCode == 1) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.nextBtn:
			
			String phoneNum = phoneEdit.getText().toString().trim();
			// The number is trimmed before the check, so input made only of spaces counts as blank
			// and no request is sent.
			if (StringUtil.isBlank(phoneNum)) {
				showToast("请输入手机号码");
				break;
			}
			checkPhone(phoneNum);
			break;
		case R.id.deleteImage:
			
			// Clearing the text also fires the attached text watcher, as any setText does.
			phoneEdit.setText("");
			break;

		default:
			break;
		}

	}
	
	
	private void checkPhone(String userPhone) {

		// The validation outcome is handled by the handler, which holds both this activity and the
		// number.
		UserApi.validatePhone(this, userPhone, new ForgotPwdCheckPhoneHandler(this, this, userPhone));
	}
	
}
