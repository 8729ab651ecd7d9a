/*
 * Runs after the gesture password is verified in the closing flow: it clears the stored gesture
 * settings, switches the toggle off, hides the edit-gesture row and toasts that the gesture
 * password is off.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.GesturePwdVerifyDialog;
import com.minedor.shark.widget.gesture_pwd.GesturePwdPrefs;

class PwdManagerCloseListener implements GesturePwdVerifyDialog.OnPasswordVerifiedListener {
    final PwdManagerActivity activity;

    PwdManagerCloseListener(PwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordVerified(GesturePwdVerifyDialog dialog, String password, String link) {
        GesturePwdPrefs prefs = new GesturePwdPrefs(this.activity);
        prefs.resetSettings();
        activity.gesturePwdToggle.toggleOff();
        activity.gesturePwdEditLayout.setVisibility(View.GONE);
        activity.showToast("关闭手势密码");
    }
}
