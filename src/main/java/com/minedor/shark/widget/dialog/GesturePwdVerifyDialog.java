/*
 * Locks the app behind the stored gesture password, showing the logged-in user's name and phone
 * above the drawing board. Each finished pattern is checked against GesturePwdPrefs. A match
 * resets the stored error count and notifies the listener. Misses use up remainingAttempts, which
 * is persisted after each one. When attempts run out, or the user takes the forgotten-password
 * route, logoutAndReturnToLogin wipes the gesture settings and the user and opens MainActivity.
 */
package com.minedor.shark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.utils.Logger;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.gesture_pwd.GesturePwdBoardView;
import com.minedor.shark.widget.gesture_pwd.GesturePwdPrefs;
import com.nineoldandroids.animation.ObjectAnimator;

public class GesturePwdVerifyDialog extends Dialog implements View.OnClickListener,
    GesturePwdBoardView.OnPatternListener {
  private static final String TAG = GesturePwdVerifyDialog.class.getSimpleName();
  private ImageView portraitImage;
  private TextView realNameText;
  private TextView phoneNumText;
  private TextView tipText;
  private TextView forgetText;
  private GesturePwdBoardView boardView;

  /**
   * Overwritten in the constructor by the stored error count, so the 4 here only holds until then.
   */
  private int remainingAttempts = 4;
  private String realName;
  private String phoneNumber;
  private OnPasswordVerifiedListener listener;
  private GesturePwdPrefs gesturePwdStore;

  public GesturePwdVerifyDialog(Context context) {
    super(context, R.style.dialog_trans);
    setContentView(R.layout.dialog_gesture_pwd);
    User loginUser = new UserStore(context).getUser();
    String name = loginUser.getProtectedRealName();
    // A blank name is replaced with a fixed label.
    if (StringUtil.isBlank(name)) {
      name = "未实名认证";
    }
    this.realName = name;
    this.phoneNumber = loginUser.getProtectedMobile();
    this.gesturePwdStore = new GesturePwdPrefs(getContext());
    this.remainingAttempts = this.gesturePwdStore.getErrorTimes();
    initViews();
  }

  private void initViews() {
    portraitImage = (ImageView) findViewById(R.id.portraitImage);
    realNameText = (TextView) findViewById(R.id.realNameText);
    realNameText.setText(realName);
    phoneNumText = (TextView) findViewById(R.id.phoneNumText);
    phoneNumText.setText(this.phoneNumber);
    tipText = (TextView) findViewById(R.id.tipText);
    forgetText = (TextView) findViewById(R.id.forgetText);
    forgetText.setOnClickListener(this);
    boardView = (GesturePwdBoardView) findViewById(R.id.boardView);
    boardView.setPatternListener(this);
  }

  private void shakeView(View view) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -5f, 5f);
    animator.setDuration(500).setInterpolator(new CycleInterpolator(5));
    animator.start();
  }

  private void showError(String errMsg) {
    tipText.setText(errMsg);
    shakeView(tipText);
  }

  /**
   * Shared by ReloginClickListener and LogoutOnDismissListener: it clears the gesture settings and
   * the stored user, starts MainActivity with the Flag and TabIndex string extras, then closes
   * this dialog.
   */
  final void logoutAndReturnToLogin() {
    this.gesturePwdStore.resetSettings();
    new UserStore(getContext()).clearUser();
    Intent intent = new Intent(getContext(), MainActivity.class);
    intent.putExtra("Flag", "Flag_ToLogin");
    intent.putExtra("TabIndex", "0");
    getContext().startActivity(intent);

    dismiss();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.forgetText:
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle("提示");
        dialog.setContent("忘记手势密码需要重新登录");
        // Cancel only closes the prompt; the relogin button closes it and then logs out.
        dialog.setButtons("取消", new VerifyCancelListener(this, dialog), "重新登录", new ReloginClickListener(this, dialog));
        dialog.show();
        break;
    }
  }

  @Override
  public void onPatternComplete(String password, String link) {
    Logger.debug(TAG, String.format("link points:%d", link.length()));
    if (password.equals(this.gesturePwdStore.getPassword())) {
      Logger.debug(TAG, "密码输入正确");
      // A correct draw restores the stored count to 4 for the next dialog; this instance's
      // remainingAttempts is left as it is because the dialog closes.
      this.gesturePwdStore.setErrorTimes(4);
      if (listener != null) {
        listener.onPasswordVerified(this, password, link);
      }
      dismiss();
    } else {
      // Check errors times
      if (this.remainingAttempts == 0) {
        // Relogin
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle("提示");
        dialog.setContent("手势密码错误,请重新登录");
        // The prompt can't be closed by back or by an outside tap, so its button is the way out;
        // any dismissal fires LogoutOnDismissListener, which performs the logout.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new LogoutOnDismissListener(this));
        dialog.setLeftButton("重新登录", new RetryDismissListener(this, dialog));
        dialog.show();
      } else {
        // Shows the count before decrementing. Starting from a stored 4, misses show 4, 3, 2 and 1
        // and store 3, 2, 1 and 0; the fifth miss finds 0 and opens the relogin prompt instead.
        showError(String.format("密码不正确,还可输入%d次", this.remainingAttempts));
        boardView.showErrorAndReset();
        this.remainingAttempts--;
        // Persisting after every miss means that closing and reopening the dialog does not restore
        // attempts.
        this.gesturePwdStore.setErrorTimes(this.remainingAttempts);
      }
    }
  }

  public void setListener(OnPasswordVerifiedListener listener) {
    this.listener = listener;
  }

  public interface OnPasswordVerifiedListener {
    public void onPasswordVerified(GesturePwdVerifyDialog dialog, String password, String link);
  }
}
