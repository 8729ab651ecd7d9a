/*
 * Cancel button of the forgotten-password prompt; it closes only that prompt, so the gesture
 * verify dialog stays up for another try.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class VerifyCancelListener implements View.OnClickListener {
  final GesturePwdVerifyDialog verifyDialog; final MessageDialog dialog;

  VerifyCancelListener(GesturePwdVerifyDialog verifyDialog, MessageDialog dialog) {
    super();
    this.verifyDialog = verifyDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
