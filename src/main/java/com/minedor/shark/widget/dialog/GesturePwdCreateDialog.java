/*
 * Two-pass creation of a gesture password: the user draws a pattern and then draws it again, and
 * only a matching second pattern is saved to GesturePwdPrefs. The board view reports each finished
 * pattern to onPatternComplete, which advances the step counter, and the reset link returns to the
 * first pass. On success the listener, if set, is told before the dialog closes.
 */
package com.minedor.shark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.utils.Logger;
import com.minedor.shark.utils.ToastUtils;
import com.minedor.shark.widget.gesture_pwd.GesturePwdBoardView;
import com.minedor.shark.widget.gesture_pwd.GesturePwdPrefs;
import com.minedor.shark.widget.gesture_pwd.GestureSmallModelView;
import com.nineoldandroids.animation.ObjectAnimator;

public class GesturePwdCreateDialog extends Dialog implements View.OnClickListener,
    GesturePwdBoardView.OnPatternListener {
  private static final String TAG = GesturePwdCreateDialog.class.getSimpleName();
  private TextView titleText;
  private TextView infoText;
  private TextView tipText;
  private TextView resetText;
  private GestureSmallModelView smallModelView;
  private GesturePwdBoardView boardView;

  /**
   * Counts accepted patterns in the current attempt: 0 before the first, 1 after it, and briefly 2
   * while the second is compared.
   */
  private int step = 0;
  private String firstPassword;
  private int minLinkPoints = 4;
  private OnPasswordCreatedListener listener;

  public GesturePwdCreateDialog(Context context) {
    super(context, R.style.dialog_trans);
    setContentView(R.layout.dialog_gesture_pwd_create);
    initViews();
  }

  private void initViews() {
    titleText = (TextView) findViewById(R.id.titleText);
    infoText = (TextView) findViewById(R.id.infoText);
    infoText.setText("绘制手势密码");
    tipText = (TextView) findViewById(R.id.tipText);
    resetText = (TextView) findViewById(R.id.resetText);
    resetText.setVisibility(View.INVISIBLE);
    resetText.setOnClickListener(this);
    smallModelView = (GestureSmallModelView) findViewById(R.id.smallModelView);
    smallModelView.setGesture("");
    boardView = (GesturePwdBoardView) findViewById(R.id.boardView);
    boardView.setPatternListener(this);
  }

  /**
   * Wiggles the view horizontally between -5 and 5 pixels; CycleInterpolator(5) repeats the swing
   * five times within the 500 ms.
   */
  private void shakeView(View view) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -5f, 5f);
    animator.setDuration(500).setInterpolator(new CycleInterpolator(5));
    animator.start();
  }

  private void showError(String errMsg) {
    tipText.setText(errMsg);
    shakeView(tipText);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.resetText:
        // reset password
        step = 0;
        infoText.setText("绘制手势密码");
        tipText.setText("");
        smallModelView.setGesture("");
        boardView.scheduleReset(0);
        resetText.setVisibility(View.INVISIBLE);
        break;
    }
  }

  @Override
  public void onPatternComplete(String password, String link) {
    Logger.debug(TAG, String.format("link points:%d", link.length()));
    // The link's length is taken as the number of connected points, so with minLinkPoints of 4 a
    // three-point pattern is rejected and step is left unchanged.
    if (link.length() < minLinkPoints) {
      showError("最少连接4个点，请重新输入");
      boardView.showErrorAndReset();
      return;
    } else {
      tipText.setText("");
    }

    // Only the first accepted pattern is drawn in the small preview, so it keeps showing the
    // pattern the second draw must match.
    if (this.step == 0) {
      smallModelView.setGesture(link);
    }
    step++;
    if (step == 1) {
      // save first password
      this.firstPassword = password;
      boardView.resetAfterDelay();
      resetText.setVisibility(View.VISIBLE);
      infoText.setText("再次绘制手势密码");
    } else {
      // matched or not?
      if (password.equals(this.firstPassword)) {
        Logger.debug(TAG, "手势密码设置成功");
        ToastUtils.show(getContext(), "手势密码设置成功");
        GesturePwdPrefs gesturePwdStore = new GesturePwdPrefs(getContext());
        // On a match the prefs enable skip, mark the gesture lock open, set the error count to 4
        // and store the password; GesturePwdVerifyDialog later reads that count as its remaining
        // attempts.
        gesturePwdStore.setSkipEnabled(true);
        gesturePwdStore.setOpen(true);
        gesturePwdStore.setErrorTimes(4);
        gesturePwdStore.setPassword(password);

        if (listener != null)
          listener.onPasswordCreated(this, password, link);
        dismiss();
      } else {
        // Recreate
        step = 1;
        // step has just been set back to 1 while firstPassword is kept, so the next draw is again
        // the second pass and is compared with the same first pattern.
        boardView.resetAfterDelay();
        showError("与上次的绘制不一致 请重新绘制");
      }
    }
  }

  public void setListener(OnPasswordCreatedListener listener) {
    this.listener = listener;
  }

  public interface OnPasswordCreatedListener {
    public void onPasswordCreated(GesturePwdCreateDialog dialog, String password, String link);
  }
}
