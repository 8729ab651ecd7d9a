/*
 * Button of the out-of-attempts prompt; it only closes the prompt, and the LogoutOnDismissListener
 * on that prompt then performs the logout.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class RetryDismissListener implements View.OnClickListener {
  final GesturePwdVerifyDialog verifyDialog; final MessageDialog dialog;

  RetryDismissListener(GesturePwdVerifyDialog verifyDialog, MessageDialog dialog) {
    super();
    this.verifyDialog = verifyDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {dialog.dismiss();}
}
