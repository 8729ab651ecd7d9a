/*
 * Closes the GestureRequireDialog once a GesturePwdCreateDialog reports a created password; the
 * dialog, password and link arguments are not used.
 */
package com.minedor.shark.widget.dialog;

class GestureCreatedListener implements GesturePwdCreateDialog.OnPasswordCreatedListener {
  final GestureRequireDialog gestureRequireDialog;

  GestureCreatedListener(GestureRequireDialog gestureRequireDialog) {
    super();
    this.gestureRequireDialog = gestureRequireDialog;
  }

  @Override
  public void onPasswordCreated(GesturePwdCreateDialog dialog, String password, String link) {
    gestureRequireDialog.dismiss();
  }
}
