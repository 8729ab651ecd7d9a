/*
 * Screen that confirms a bank card by SMS code, either to bind it or to bind it and pay an order.
 * onCreate reads the card JSON, name, ID number, source flag and order number from the intent, and
 * initViews fills the holder and card fields. The user requests a code for the typed phone number
 * through sendSmsCode. The next button then sends the code to the bind confirmation or to the
 * bind-and-pay confirmation, chosen by the 'From' extra. countdownSeconds, the send button, the
 * loading dialog and the edits are package-visible, so the handler and watcher classes built with
 * this activity can reach them.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.api.BankCardApi;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.dialog2.ToastDialog;
import com.minedor.shark.widget.textview.AutoInCodeEditText;

/**
 * 易宝绑卡或支付页面
 */
public class YeePayBindCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = YeePayBindCardActivity.class.getSimpleName();
    /**
     * Page name passed to the analytics agent; the start call in onResume and the end call in
     * onPause must stay paired.
     */
    private static final String PAGE_NAME = "YeePayBindCardActivity(易宝绑卡或支付页面)";
    //倒计时总秒数
    private static final long COUNTDOWN_SECONDS = 60;
    //判断是否通过绑卡跳转过来的标记Key
    public static final String FROM_BIND = "From_Bind";
    //判断是否通过绑卡付款跳转过来的标记Key
    public static final String FROM_BIND_PAY = "From_BindPay";
    private Button backButton;
    private TextView businessNameText;
    private TextView nameText;
    private TextView cardTypeText;
    private TextView idcardText;
    private TextView bankCardText;
    private TextView bankNameText;
    private TextView protocolText;
    EditText phoneNumEdit;
    private AutoInCodeEditText codeEdit;
    //通过x去清除已填写的验证码
    ImageButton clearEditButton;

    Button sendCodeButton;
    Button nextButton;
    ProgressBar sendCodeLoadingBar;

    /**
     * Non-cancelable dialog, shown by showLoading and hidden by hideLoading.
     */
    ToastDialog loadingDialog;

    /**
     * Parsed from the 'Bandcard' extra in onCreate. initViews reads its fields directly, so it
     * must be non-null before initViews runs.
     */
    BankCard bankCard;
    String realName;
    String idcardNum;
    /**
     * Holds the 'From' extra, which onClick compares with FROM_BIND and FROM_BIND_PAY.
     */
    private String fromSource;
    /**
     * Read only by bindCardWithPay, so it matters only in the pay flow.
     */
    private String orderNumber;

    UserStore helper;
    //验证码倒计时刻度数
    long countdownSeconds = 0;

    /**
     * Created with this activity when the field initializes. scheduleCountdownTick posts message 1
     * to it.
     */
    private Handler countdownHandler = new YeePayCountdownHandler(this);

    /**
     * Both watchers are created with this activity and attached in initViews: this one to the code
     * field and the next one to the phone field.
     */
    TextWatcher codeTextWatcher = new YeePayCodeWatcher(this);
    TextWatcher phoneTextWatcher = new YeePayGetCodeWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yeepay_bindcard);

        helper = new UserStore(this);
        bankCard = JSON.parseObject(getIntent().getStringExtra("Bandcard"), BankCard.class);
        realName = getIntent().getStringExtra("RealName");
        idcardNum = getIntent().getStringExtra("IdcardNum");
        fromSource = getIntent().getStringExtra("From");
        orderNumber = getIntent().getStringExtra("OrderNumber");
        // Must come after the extras are read, since initViews shows bankCard's fields.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(PAGE_NAME);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(PAGE_NAME);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initViews() {
        loadingDialog =new ToastDialog(this);
        // Back press cannot cancel the dialog, so it stays up until hideLoading dismisses it.
        loadingDialog.setCancelable(false);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        sendCodeButton = (Button) findViewById(R.id.sendCodeBtn);
        sendCodeButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        //商户信息
        businessNameText = (TextView) findViewById(R.id.businessNameText);
        String businessName = "商户名称: 示例商户";
        SpannableStringBuilder builder = new SpannableStringBuilder(businessName);
        // Offset 5 skips the five-character label, so black covers the space and merchant name
        // after it.
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.black)), 5, businessName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        businessNameText.setText(builder);
        nameText = (TextView) findViewById(R.id.nameText);
        // Name and certificate ID go through StringUtil's mask helpers, while the card number and
        // bank name below are shown as given.
        nameText.setText(StringUtil.maskName(bankCard.getUserName()));
        cardTypeText = (TextView) findViewById(R.id.cardTypeText);
        cardTypeText.setText(bankCard.getCertTypeValue());
        idcardText = (TextView) findViewById(R.id.idcardText);
        idcardText.setText(StringUtil.maskMiddle(bankCard.getCertId()));

        //银行卡信息
        bankCardText = (TextView) findViewById(R.id.bankCardNumText);
        bankCardText.setText(bankCard.getCardNumber());
        bankNameText = (TextView) findViewById(R.id.bankNameText);
        bankNameText.setText(bankCard.getBankName());

        protocolText = (TextView) findViewById(R.id.protocolText);
        protocolText.setOnClickListener(this);

        phoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
        phoneNumEdit.addTextChangedListener(phoneTextWatcher);

        //验证码
        codeEdit = (AutoInCodeEditText) findViewById(R.id.codeEdit);
        // Six-digit mode is set before registerObserver; onDestroy calls unregisterObserver to
        // pair with this.
        codeEdit.setType(AutoInCodeEditText.TYPE_SIX_DIGIT);
        codeEdit.registerObserver();
        codeEdit.addTextChangedListener(codeTextWatcher);

        clearEditButton = (ImageButton) findViewById(R.id.clearEditBtn);
        clearEditButton.setOnClickListener(this);
        sendCodeLoadingBar = (ProgressBar) findViewById(R.id.sendCodeLoadingBar);
    }

    /**
     * 开始验证码倒计时
     */
    final void startCountdown() {
        // Resets the count to the full 60 seconds, disables the button so it shows the count, then
        // queues the first tick.
        countdownSeconds = COUNTDOWN_SECONDS;
        updateSendCodeButton(false);
        scheduleCountdownTick();
    }

    //一秒后发送倒计时消息
    final void scheduleCountdownTick() {
        // Message what is 1 and the delay is 1000 ms. Each call queues exactly one tick, so the
        // countdown needs one call per second to continue.
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 更新发送验证码按钮的样式
     *
     * @param enabled 是否可以点击
     */
    void updateSendCodeButton(Boolean enabled) {
        // enabled is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
        // When disabled, the button shows the remaining count (60 reads '60秒') on a light gray
        // background; when enabled, it gets '获取' and the orange color back.
        if (enabled) {
            sendCodeButton.setText("获取");
            sendCodeButton.setBackgroundColor(getResources().getColor(R.color.orange));
            sendCodeButton.setClickable(true);
        } else {
            sendCodeButton.setText(countdownSeconds + "秒");
            sendCodeButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
            sendCodeButton.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroes the countdown and unregisters the code field's observer that initViews
        // registered.
        countdownSeconds = 0;
        codeEdit.unregisterObserver();
    }

    /**
     * 显示加载圈
     */
    final void showLoading() {
        // The guards let repeated calls show the dialog only once, and make hideLoading do nothing
        // when the dialog is not showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载圈
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //发送验证码页点击下一步
            case R.id.nextBtn:
                //验证码
                final String verifyCode = codeEdit.getText().toString();
                // An empty code stops here with a toast, and no request is sent.
                if (StringUtil.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // FROM_BIND confirms the card binding and FROM_BIND_PAY confirms the payment for
                // orderNumber. Any other or missing 'From' value sends nothing.
                if (FROM_BIND.equals(fromSource))
                    //确认绑卡
                    bindCard(verifyCode);
                else if (FROM_BIND_PAY.equals(fromSource)) {
                    //确认支付
                    bindCardWithPay(verifyCode);
                }
                break;
            case R.id.backBtn:
                // The cancel event is logged only in the pay flow, before the screen closes.
                if (FROM_BIND_PAY.equals(fromSource))
                    com.umeng.analytics.MobclickAgent.onEvent(this, "Product_Buy_Cancel_YeePay");
                finish();
                break;
            case R.id.sendCodeBtn:
                String phoneNum = phoneNumEdit.getText().toString();
                // Only emptiness is checked here; the number is sent as typed.
                if (StringUtil.isEmpty(phoneNum)) {
                    showToast("请输入手机号码");
                    return;
                }
                //发送验证码
                sendSmsCode(phoneNum);
                break;
            //点击协议跳转易宝协议书页面
            case R.id.protocolText:
                // The agreement opens in WebActivity with a fixed URL and title.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("KEY_Url", "http://www.merchant.example/yeePay/appagreement");
                intent.putExtra("KEY_Title", "易宝支付");
                startActivity(intent);
                break;
            //通过x去清除已填写的验证码
            case R.id.clearEditBtn:
                // Clearing the code also runs codeTextWatcher, as setText on an EditText notifies
                // its watchers.
                codeEdit.setText("");
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phoneNum) {
        // The request carries the card id and the typed phone number. YeePayBindCardSubmitHandler
        // receives this activity both as the screen and as the Context.
        BankCardApi.bindCard(this, bankCard.getId(), phoneNum, new YeePayBindCardSubmitHandler(this, this));
    }

    /**
     * 绑卡
     */
    private void bindCard(String verifyCode) {

        // Binding confirmation is keyed on the card id and the code.
        BankCardApi.confirmBindCard(this, bankCard.getId(), verifyCode, new YeePayBindCardVerifyHandler(this, this));
    }

    /**
     * 支付
     *
     * @param verifyCode 验证码
     */
    private void bindCardWithPay(String verifyCode) {

        // Payment confirmation is keyed on orderNumber, not the card id, so the pay flow needs the
        // 'OrderNumber' extra.
        BankCardApi.confirmBindPay(this, orderNumber, verifyCode, new YeePayPaymentHandler(this, this));
    }
}
