/*
 * Runs the verify dialog's logout whenever the out-of-attempts prompt is dismissed, so that
 * prompt's button only has to close it.
 */
package com.minedor.shark.widget.dialog;

import android.content.DialogInterface;

class LogoutOnDismissListener implements DialogInterface.OnDismissListener {

  final GesturePwdVerifyDialog verifyDialog;

  LogoutOnDismissListener(GesturePwdVerifyDialog verifyDialog) {
    super();
    this.verifyDialog = verifyDialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {this.verifyDialog.logoutAndReturnToLogin();}
}
