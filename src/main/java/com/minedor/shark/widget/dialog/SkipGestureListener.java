/*
 * Skip button of the confirmation prompt opened from GestureRequireDialog.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

import com.minedor.shark.widget.gesture_pwd.GesturePwdPrefs;

class SkipGestureListener implements View.OnClickListener {
  final GestureRequireDialog gestureRequireDialog; final MessageDialog dialog;

  SkipGestureListener(GestureRequireDialog gestureRequireDialog, MessageDialog dialog) {
    super();
    this.gestureRequireDialog = gestureRequireDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Disable gesture pwd requirement
    GesturePwdPrefs prefs = new GesturePwdPrefs(this.gestureRequireDialog.getContext());
    // Only the skip flag is stored. The confirmation prompt and then the require dialog beneath it
    // are both closed.
    prefs.setSkipEnabled(true);
    dialog.dismiss();
    this.gestureRequireDialog.dismiss();
  }
}
