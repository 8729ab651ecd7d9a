/*
 * Click handler for the left button of the follow prompt; it only dismisses that prompt, because
 * the FocusUsDialog was already dismissed when the prompt opened.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class FocusUsDismissListener implements View.OnClickListener {
  final FocusUsDialog focusDialog;
  final MessageDialog dialog;

  FocusUsDismissListener(FocusUsDialog focusDialog, MessageDialog dialog) {
    super();
    this.focusDialog = focusDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
