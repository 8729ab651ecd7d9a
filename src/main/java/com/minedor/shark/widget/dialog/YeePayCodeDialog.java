/*
 * Asks for the SMS code that confirms a payment order. show starts a 60-second countdown on the
 * send button. CountdownHandler ticks it through scheduleTick, SendCodeCallback restarts it after
 * a resend, and dismiss ends it. The sure button submits the entered code with PayConfirmCallback,
 * which reports to listener, while cancel or a backdrop tap reports onCancel. The helper classes
 * use the package-private fields directly.
 */
package com.minedor.shark.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.BankCardApi;
import com.minedor.shark.entity.Order;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.utils.ToastUtils;
import com.minedor.shark.widget.textview.AutoInCodeEditText;

public class YeePayCodeDialog extends android.app.Dialog implements
    View.OnClickListener {
  /**
   * With the one-second delay in scheduleTick, the send button stays disabled for about this many
   * seconds.
   */
  private static final long COUNTDOWN_SECONDS = 60;
  private RelativeLayout containerLayout;
  private LinearLayout dialogLayout;
  private TextView messageText;
  private AutoInCodeEditText codeEdit;
  ImageButton clearButton;
  Button sendButton;
  private Button cancelButton;
  private Button sureButton;
  ProgressBar sendCodeProgress;

  OnYeePayResultListener listener;
  private String phoneNumber = "";
  private String orderId = "";
  /**
   * Decremented by CountdownHandler; dismiss zeroes it so that a pending tick stops the chain.
   */
  long remainingSeconds = COUNTDOWN_SECONDS;
  private Handler countdownHandler = new CountdownHandler(this);
  TextWatcher codeWatcher = new CodeWatcher(this);
  Activity activity;

  public YeePayCodeDialog(Activity context, String phoneNumber, String orderId) {
    super(context, R.style.dialog_trans);
    this.setContentView(R.layout.dialog_yeepay);
    activity = context;
    this.orderId = orderId;
    this.phoneNumber = phoneNumber;
    initViews();
  }

  private void initViews() {
    // Back can't close the dialog, so closing is left to the cancel button, the backdrop and the
    // payment callback.
    setCancelable(false);
    containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
    containerLayout.setOnClickListener(this);
    dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
    // A null listener still marks the panel clickable, so taps inside it don't fall through to the
    // container's cancel handling.
    dialogLayout.setOnClickListener(null);
    messageText = (TextView) findViewById(R.id.messageText);
    messageText.setText("本次交易需要短信确认, 验证码已发送至您手机" + StringUtil.maskPhone(this.phoneNumber));
    codeEdit = (AutoInCodeEditText) findViewById(R.id.codeEdit);
    codeEdit.setType(AutoInCodeEditText.TYPE_SIX_DIGIT);
    codeEdit.setActivity(activity);
    codeEdit.registerObserver();
    codeEdit.addTextChangedListener(codeWatcher);
    clearButton = (ImageButton) findViewById(R.id.clearEditBtn);
    clearButton.setOnClickListener(this);
    sendButton = (Button) findViewById(R.id.sendBtn);
    sendButton.setOnClickListener(this);
    cancelButton = (Button) findViewById(R.id.cancelBtn);
    cancelButton.setOnClickListener(this);
    sureButton = (Button) findViewById(R.id.sureBtn);
    sureButton.setOnClickListener(this);
    sendCodeProgress = (ProgressBar) findViewById(R.id.sendCodeLoadingBar);
  }

  /**
   * Example: remainingSeconds becomes 60, the button shows 60 seconds greyed out and ignores
   * clicks, and the first tick is due one second later.
   */
  final void resetCountdown() {
    remainingSeconds = COUNTDOWN_SECONDS;
    updateSendButton(false);
    scheduleTick();
  }

  final void scheduleTick() {
    this.countdownHandler.sendEmptyMessageDelayed(1, 1000);
  }

  /**
   * enable is unboxed, so it must not be null; the disabled state shows the remaining seconds.
   */
  void updateSendButton(Boolean enable) {
    if (enable) {
      sendButton.setText("获取");
      sendButton.setBackgroundColor(Color.parseColor("#ff8604"));
      sendButton.setClickable(true);
    } else {
      sendButton.setText(remainingSeconds + "秒");
      sendButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
      sendButton.setClickable(false);
    }
  }

  @Override
  public void show() {
    super.show();
    // The countdown starts as soon as the dialog shows, since the message says a code was already
    // sent.
    resetCountdown();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Zeroing the count makes a queued tick take the clamp branch in CountdownHandler and stop
    // rescheduling.
    remainingSeconds = 0;
    codeEdit.unregisterObserver();
  }

  public void setListener(OnYeePayResultListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.sendBtn:
        requestCode();
        break;
      case R.id.sureBtn:
        String code = codeEdit.getText().toString();
        // An empty code is rejected locally with a toast and is never sent.
        if (StringUtil.isEmpty(code)) {
          ToastUtils.show(getContext(), "请输入验证码");
        } else {
          submitCode(code);
        }
        break;
      case R.id.clearEditBtn:
        codeEdit.setText("");
        break;
      case R.id.containerLayout:
      case R.id.cancelBtn:
        // Dismiss runs first, so the code observer is unregistered before the analytics event and
        // onCancel are reported.
        dismiss();
        com.umeng.analytics.MobclickAgent.onEvent(activity, "Product_Buy_Cancel_YeePay");
        if (listener != null)
          listener.onCancel();
        break;
    }
  }

  private void submitCode(String code) {
    BankCardApi.confirmSms(
        getContext(),
        orderId,
        code,
        new PayConfirmCallback(this, getContext(), "请稍候...", false, false)
    );
  }

  private void requestCode() {
    BankCardApi.sendSms(getContext(), orderId, new SendCodeCallback(this, getContext()));
  }

  public interface OnYeePayResultListener {
    public void onCancel();

    public void onSuccess(Order order);

    public void onFailure();
  }
}
