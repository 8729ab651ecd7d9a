/*
 * Click handler for the cancel button of the skip-confirmation prompt: it dismisses only that
 * MessageDialog and leaves the GestureRequireDialog behind it open.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class CancelSkipListener implements View.OnClickListener {
  final GestureRequireDialog gestureRequireDialog; final MessageDialog dialog;

  CancelSkipListener(GestureRequireDialog gestureRequireDialog, MessageDialog dialog) {
    super();
    this.gestureRequireDialog = gestureRequireDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
