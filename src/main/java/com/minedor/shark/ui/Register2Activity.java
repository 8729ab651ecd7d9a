/*
 * Second registration step: the phone number arrives in the "PhoneNum" extra, and an SMS code is
 * requested for it as soon as the page is created. The sure button checks the code, a 6 to 16
 * character password, the agreement box and an optional 11-character inviter number, then submits
 * through UserApi.completeRegistration. The callbacks and RegisterCountdownHandler receive this
 * activity and can reach its package-visible members. Those members are the loading dialog
 * helpers, startCountdown, scheduleCountdownTick, updateSendButton and countdownSeconds.
 * MobclickAgent page tracking is opened in onResume and closed in onPause.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog2.ToastDialog;
import com.minedor.shark.widget.textview.AutoInCodeEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册第2步（填写验证码并设置密码）
 * */
public class Register2Activity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = Register2Activity.class.getSimpleName();
	private final static String PAGE_NAME = "Register2Activity(注册2页面)";
	
	/** 
	 * 登录手机号码 
	 * */
    private String phoneNum;
    
	private AbView_t_t_t actionBar;
	/** 
	 * 发送验证码短信到手机号码的提示
	 * */
	private TextView sendCodeTipText;
	/** 
	 * 注册协议
	 * */
	private TextView protocolText;
	/** 
	 * 短信验证码 
	 * */
	private AutoInCodeEditText codeEdit;
	/** 
	 * 重发验证码
	 * */
	Button sendCodeButton;
	/** 
	 * 注册登陆密码 
	 * */
	private EditText passwordEdit;
	/** 
	 * 理财顾问（邀请人）手机号码
	 * */
	private EditText inviterMobileEdit;
	/** 
	 * 是否同意《网络服务协议》的复选框
	 * */
	private CheckBox agreeCheckBox;
	/**
	 * 确定按钮
	 * */
	Button sureButton;


	UserStore userStore;
	/**
	 * 注册（登陆）操作过程的加载提示框
	 * */
	ToastDialog loadingDialog;

	/**
	 * Seconds left on the resend countdown, shown in the button label, so 60 gives "重发(60)".
	 * startCountdown sets it, onDestroy zeroes it, and RegisterCountdownHandler shares it through
	 * the activity reference.
	 */
	long countdownSeconds = 60;
	/**
	 * The handler is built with this activity, and scheduleCountdownTick posts message 1 to it
	 * after one second.
	 */
	private Handler countdownHandler = new RegisterCountdownHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		
		//获取Intent传递的参数
		this.phoneNum=this.getIntent().getStringExtra("PhoneNum");
		
		userStore = new UserStore(this);
		initViews();
		
		// The code is requested on creation, so the user gets an SMS without tapping anything. The
		// resend button calls the same method later.
		sendVerifyCode();
	}
	
	@Override  
	protected void onResume() {  
		super.onResume();  
		// onPageStart here pairs with onPageEnd in onPause, so each visible period is tracked as
		// one page view.
		MobclickAgent.onPageStart(PAGE_NAME); 
		MobclickAgent.onResume(this);  
	}  
	@Override  
	protected void onPause() {  
		super.onPause();  
		MobclickAgent.onPageEnd(PAGE_NAME);  
		MobclickAgent.onPause(this);  
	}  
	
	private void initViews(){
		
		loadingDialog = new ToastDialog(this);
		// The dialog cannot be dismissed with the back key, so it stays up until hideLoading is
		// called.
		loadingDialog.setCancelable(false);
		
		actionBar=(AbView_t_t_t) this.findViewById(R.id.abView);
		actionBar.bindBack(this);
		
		sendCodeTipText=(TextView) this.findViewById(R.id.sendCodeTipText);
		sendCodeTipText.setText("发送验证码短信(免费)到号码\n"+this.phoneNum);
		
		protocolText=(TextView) this.findViewById(R.id.protocolText);
		protocolText.setOnClickListener(this);

		codeEdit=(AutoInCodeEditText) this.findViewById(R.id.codeEdit);
		codeEdit.setType(AutoInCodeEditText.TYPE_FOUR_DIGIT);
		// The observer registered here is released in onDestroy. Both calls must stay paired.
		codeEdit.registerObserver();
		
		sendCodeButton=(Button) this.findViewById(R.id.sendCodeBtn);
		sendCodeButton.setOnClickListener(this);
		
		sureButton=(Button) this.findViewById(R.id.sureBtn);
		sureButton.setOnClickListener(this);
		
		passwordEdit=(EditText) this.findViewById(R.id.pwdEdit);
		
		inviterMobileEdit=(EditText) this.findViewById(R.id.inviterMobileEdit);
		
		sendCodeProgressBar=(ProgressBar) this.findViewById(R.id.sendCodeLoadingBar);
		
		agreeCheckBox=(CheckBox) this.findViewById(R.id.checkbox);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//中断验证码倒数
		this.countdownSeconds=0;
		
		// This balances registerObserver from initViews.
		codeEdit.unregisterObserver();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.sureBtn:
			//验证码
			String code=codeEdit.getText().toString().trim();
			if(StringUtil.isBlank(code)){
				showToast("请输入验证码");
				break;
			}
			//登录密码
			String pwd=passwordEdit.getText().toString().trim();
			if(StringUtil.isBlank(pwd)){
				showToast("请输入登录密码");
				break;
			}
			// Length is measured after trim, so "  abc123  " counts as 6 characters and passes.
			if(pwd.length()<6 || pwd.length()>16){
				showToast("请输入6-16位长度的密码");
				break;
			}
			//是否同意《网络服务协议》
			if(!agreeCheckBox.isChecked()){
				showToast("请阅读并同意《网络服务协议》");
				break;
			}
			//理财顾问（邀请人）手机号码，可不填

			String inviterMobile=inviterMobileEdit.getText().toString().trim();
			int imlen = inviterMobile.length();
			// An empty field is allowed. Otherwise only the length is checked, so 10 or 12
			// characters are rejected and any 11 characters pass.
			if (imlen > 0 && imlen != 11) {
				showToast("请输入理财顾问的11位手机号码");
				break;
			}
			
			// The checks above run in order, and the first failure shows its toast and leaves the
			// switch without submitting.
			register(pwd, code, inviterMobile);
			break;
		case R.id.sendCodeBtn:
			sendVerifyCode();
			break;
		case R.id.protocolText:
			Intent it=new Intent(this, WebActivity.class);
			it.putExtra("KEY_Title", "网络服务协议");
			it.putExtra("KEY_Url", "http://www.platform.example/h5page/regAgreement");
			this.startActivity(it);
			break;
		}
		
	}
	
	/**
	 * 开始倒数验证码
	 * @param second 倒数时间长度（单位：秒）
	 * */
	void startCountdown(long second){
		this.countdownSeconds=second;
		
		// The button is greyed and made unclickable before the first tick, so it shows the full
		// count at once.
		updateSendButton(false);
		
		scheduleCountdownTick();
	}
	
	/**
	 * 安排一次倒数
	 * */
	final void scheduleCountdownTick(){
		// Each call queues a single message 1 one second ahead. Another tick needs another call.
		countdownHandler.sendEmptyMessageDelayed(1, 1000);
	}
	
	/**
	 * 更新只剩几秒倒数按钮的显示文字
	 * @param isEnd 是否已经倒数完毕，true--是；false--否
	 * */
	void updateSendButton(Boolean isEnd){
		// isEnd is a boxed Boolean, so passing null throws when it is unboxed here.
		if(isEnd){
			sendCodeButton.setText("重发验证码");
			sendCodeButton.setBackgroundResource(R.drawable.btn_red_white_r);
			sendCodeButton.setClickable(true);
		}else{
			sendCodeButton.setText("重发"+"("+countdownSeconds+")");
			sendCodeButton.setBackgroundResource(R.drawable.bg_gray_r);
			sendCodeButton.setClickable(false);
		}
	}
	
	/// loading ///
	ProgressBar sendCodeProgressBar;
	final void showLoading() {
		// The isShowing checks keep repeated show or hide calls from stacking, and the null check
		// covers calls made before initViews.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 发送注册验证码短信请求
	 * */
	private void sendVerifyCode(){
		UserApi.sendIdentifyingCode(this, phoneNum, new RegisterSmsCodeCallback(this, this));
	}
	/**
	 * 注册操作 
	 * */
	private void register(String pwd,String code,String inviterMobile){
		// The arguments are reordered for the API: phone, password, inviter, code.
		UserApi.completeRegistration(this, phoneNum, pwd, inviterMobile, code, new RegisterSubmitCallback(this, this));
	}
}
