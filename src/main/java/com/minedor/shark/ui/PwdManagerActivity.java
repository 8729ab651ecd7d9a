/*
 * Manages the login password and the gesture password. The login password row opens
 * UpdatePwdActivity for the stored user. At start, the gesture toggle and edit row follow
 * GesturePwdPrefs.isOpen(). Each gesture action opens a create or verify dialog, and a listener
 * that receives this activity handles the outcome.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.minedor.shark.R;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.GesturePwdCreateDialog;
import com.minedor.shark.widget.dialog.GesturePwdVerifyDialog;
import com.minedor.shark.widget.gesture_pwd.GesturePwdPrefs;
import com.umeng.analytics.MobclickAgent;
import com.zcw.togglebutton.ToggleButton;

public class PwdManagerActivity extends BaseActivity implements View.OnClickListener, com.zcw.togglebutton.ToggleButton.OnToggleChanged {

	private static final String TAG = PwdManagerActivity.class.getSimpleName();
	private static final String PAGE_NAME = "PwdManagerActivity(密码管理页面)";
	
	private AbView_t_t_t actionBar;
	private LinearLayout pwdManagerLayout;
	private LinearLayout gesturePwdManagerLayout;
	LinearLayout gesturePwdEditLayout;
	ToggleButton gesturePwdToggle;

	/**
	 * Read once in initViews; this class never resyncs the toggle or the edit row from it
	 * afterwards.
	 */
	private GesturePwdPrefs gesturePwdHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_manager);
		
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
		gesturePwdHelper = new GesturePwdPrefs(this);

		actionBar = (AbView_t_t_t) findViewById(R.id.abView);
		actionBar.bindBack(this);
		
		pwdManagerLayout = (LinearLayout) findViewById(R.id.pwdManagerLayout);
		pwdManagerLayout.setOnClickListener(this);

		gesturePwdManagerLayout = (LinearLayout) findViewById(R.id.gesturePwdManagerLayout);

		gesturePwdEditLayout = (LinearLayout) findViewById(R.id.gesturePwdEditLayout);
		gesturePwdEditLayout.setOnClickListener(this);

		gesturePwdToggle = (ToggleButton) findViewById(R.id.gesturePwdToggle);
		gesturePwdToggle.setOnToggleChanged(this);

		// The edit row is visible only while the gesture password is open, matching the toggle
		// state.
		if(gesturePwdHelper.isOpen()){
			gesturePwdToggle.setToggleOn();
			gesturePwdEditLayout.setVisibility(View.VISIBLE);
		}else{
			gesturePwdToggle.setToggleOff();
			gesturePwdEditLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwdManagerLayout:
			// 修改密码
			UserStore userStore = new UserStore(this);
			User user = userStore.getUser();
			// Counts as authenticated only when both the ID card and the real name are non-blank;
			// if either is missing the flag is false.
			Boolean isAuthen = !StringUtil.isBlank(user.getIdCard())&&!StringUtil.isBlank(user.getRealName()) ;
			
			Intent intent = new Intent(this, UpdatePwdActivity.class);
			intent.putExtra("KEY_Title", "密码管理");
			intent.putExtra("PhoneNum", user.getMobile());
			intent.putExtra("IsAuthen", isAuthen);
			// On this path both flags are always false; only the title, phone number and
			// authentication flag vary.
			intent.putExtra("IsForget", false);
			intent.putExtra("IsSendNow", false);
			startActivity(intent);
			break;
		case R.id.gesturePwdEditLayout:
			// 手势密码 开 时 - 调修改
			GesturePwdVerifyDialog dialog = new GesturePwdVerifyDialog(this);
			dialog.setListener(new PwdManagerEditListener(this));
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onToggle(boolean on) {
		// Turning on calls setToggleOff(), the same call initViews makes for a closed password,
		// then the create dialog reports to PwdManagerOpenListener. Turning off calls
		// setToggleOn(), as for an open password, then the current gesture must be verified
		// through PwdManagerCloseListener.
		if(on){
			gesturePwdToggle.setToggleOff();
			GesturePwdCreateDialog dialog = new GesturePwdCreateDialog(this);
			dialog.setListener(new PwdManagerOpenListener(this));
			dialog.show();
		}else{
			gesturePwdToggle.setToggleOn();
			GesturePwdVerifyDialog dialog = new GesturePwdVerifyDialog(this);
			dialog.setListener(new PwdManagerCloseListener(this));
			dialog.show();
		}
	}
}
