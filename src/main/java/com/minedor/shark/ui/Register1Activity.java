/*
 * First registration step. The user enters a phone number, which is trimmed and checked for
 * blankness before UserApi.validatePhone is called. The call passes a RegisterCheckPhoneCallback
 * that holds the same number. A RegisterPhoneWatcher bound to this activity sees every change to
 * the field. When a screen started with request code 1 returns 1, this screen returns 1 to its own
 * caller and closes.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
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

public class Register1Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Register1Activity.class.getSimpleName();
    private static final String PAGE_NAME = "Register1Activity(注册1页面)";

    TextView phoneNumFormatText;
    ImageView deleteImage;
    Button nextBtn;
    private AbView_t_t_t actionBar;
    private EditText phoneNumEdit;

    /**
     * Created by the field initializer before onCreate runs, then attached to the phone field in
     * initViews.
     */
    TextWatcher textWatcher = new RegisterPhoneWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);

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
        phoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
        phoneNumEdit.addTextChangedListener(textWatcher);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        deleteImage = (ImageView) findViewById(R.id.deleteImage);
        deleteImage.setOnClickListener(this);
        phoneNumFormatText = (TextView) findViewById(R.id.phoneNumFormatText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result 1 is acted on; setResult runs before finish so the caller
        // receives 1.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    setResult(1);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteImage:
                // Clearing with setText notifies the text watcher just as typing does.
                phoneNumEdit.setText("");
                break;
            case R.id.nextBtn:
                // Leading and trailing spaces are dropped, so an entry of only spaces becomes
                // empty and stops at the toast.
                String phoneNum = phoneNumEdit.getText().toString().trim();
                if (StringUtil.isBlank(phoneNum)) {
                    showToast("请输入手机号码");
                    return;
                }
                this.checkPhone(phoneNum);
                break;
        }
    }

    private void checkPhone(String phoneNum) {
        // The same trimmed number goes to the API and into the callback, so the callback holds
        // exactly the value that was checked.
        UserApi.validatePhone(this, phoneNum, new RegisterCheckPhoneCallback(this, this, phoneNum));
    }
}
