/*
 * Feedback screen with one text box and a send button. Sending trims the text and shows a toast if
 * nothing is left. Otherwise it posts the text through CommonApi.sendFeedback with an
 * AdviceSubmitHandler. onResume and onPause report the page start and end to MobclickAgent
 * analytics.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minedor.shark.R;
import com.minedor.shark.api.CommonApi;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.umeng.analytics.MobclickAgent;

/** 意见反馈页面 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AdviceActivity";
    private static final String PAGE_NAME = "AdviceActivity(意见反馈页面)";

    private AbView_t_t_t actionBar;         // 标题栏控件
    private EditText contentEdit;           // 内容输入框
    private Button sendBtn;                 // 发送按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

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
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 发送
            case R.id.sendBtn:
                String content = contentEdit.getText().toString().trim();
                // The check runs on the trimmed text, so input made only of spaces is treated as
                // empty and nothing is sent.
                if (StringUtil.isEmpty(content)) {
                    showToast("请输入内容");
                }
                else {
                    submitAdvice(content);
                }
                break;
        }
    }

    /** 提交意见 */
    private void submitAdvice(String content) {
        // The handler is given this activity twice, a waiting message and two true flags. Their
        // effect lies inside AdviceSubmitHandler.
        CommonApi.sendFeedback(this, content, new AdviceSubmitHandler(
                this, this, "请稍候...", true, true));
    }

}
