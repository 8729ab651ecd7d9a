/*
 * Click handler that dismisses a MessageDialog only when that dialog's cancelOnTouchOutside flag
 * is set; otherwise the click does nothing.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class CancelIfCancelableListener implements View.OnClickListener {
  final MessageDialog dialog;

  CancelIfCancelableListener(MessageDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.dialog.cancelOnTouchOutside)
      this.dialog.dismiss();
  }
}
