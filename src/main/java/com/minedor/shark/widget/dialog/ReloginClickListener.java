/*
 * Relogin button of the forgotten-password prompt: it closes the prompt, then logs out through the
 * verify dialog, which also closes that dialog.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class ReloginClickListener implements View.OnClickListener {
  final GesturePwdVerifyDialog verifyDialog; final MessageDialog dialog;

  ReloginClickListener(GesturePwdVerifyDialog verifyDialog, MessageDialog dialog) {
    super();
    this.verifyDialog = verifyDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    verifyDialog.logoutAndReturnToLogin();
  }
}
