/*
 * Collects a phone number and password, checks them locally, and hands them to UserApi.login
 * together with a LoginResponseHandler built on this activity. The other buttons close the page,
 * open password recovery, or open registration for a result; a result code 1 coming back from
 * registration is passed on as this activity's own result code 1 before it closes. showLoading and
 * hideLoading work on a dialog that initViews creates, so they do nothing before onCreate has run.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.dialog2.ToastDialog;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Label given to MobclickAgent in both onResume and onPause, so the page start and end are
     * recorded under the same name.
     */
    private static final String pageName = "LoginActivity(登录页面)";

	private ImageButton backBtn;	//返回
	private EditText userNameEdit;	//用户名输入框
	private EditText pwdEdit;	//密码输入框
	private Button forgotPwdBtn;	//忘记密码
	Button loginBtn;	//登录
	private Button registerBtn;	//注册

	UserStore loginHelper = null;    //登录帮助
	ToastDialog loadingDialog;	//读取进度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		loginHelper = new UserStore(this);
		initViews();
	}

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(LoginActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(LoginActivity.this);
    }

	//初始化视图
	private void initViews() {
		loadingDialog = new ToastDialog(this);
		// The user cannot dismiss the loading dialog with the back key; only hideLoading closes
		// it.
		loadingDialog.setCancelable(false);
		
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		pwdEdit = (EditText) findViewById(R.id.pwdEdit);
		forgotPwdBtn = (Button) findViewById(R.id.forgotPwdBtn);
		forgotPwdBtn.setOnClickListener(this);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one the register button uses in onClick.
		switch (requestCode) {
			case 1:
				if(resultCode == 1) {
					setResult(1);
					finish();
				}
				break;
		}
	}
	
	///显示载进度
	final void showLoading() {
		// The null check covers calls made before initViews, and the isShowing check stops the
		// dialog from being shown twice.
		if(loadingDialog != null && !loadingDialog.isShowing())
			loadingDialog.show();
	}
	
	///隐藏载进度
	final void hideLoading() {
		if(loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forgotPwdBtn:	//忘记密码
				openActivity(ForgotPwdActivity.class);
				break;
			case R.id.loginBtn:	//用户登录
				String userName = userNameEdit.getText().toString();
				String password = pwdEdit.getText().toString();
				// The name must be non-empty and exactly 11 characters long; only the length is
				// checked. For example, a 10-character entry shows the toast and no request is
				// sent. The password is checked only once the name passes, and neither value is
				// trimmed.
				if (StringUtil.isEmpty(userName) || userName.length() != 11) {
					showToast("请输入正确的11位手机号");
					break;
				} else if(StringUtil.isEmpty(password)){
					showToast("请输入登录密码");
					break;
				}
				else {
					login(userName, password);
				}
				break;
			case R.id.registerBtn:	//注册
				openActivityForResult(Register1Activity.class, 1);
				break;
			case R.id.backBtn: 
				finish();
				break;
		}		
	}
	
	private void login(String userName, String password) {
		// The activity is passed to the API call and also twice to the handler's constructor; the
		// reply is handled inside the handler.
		UserApi.login(this, userName, password, new LoginResponseHandler(this, this));
	}
}
