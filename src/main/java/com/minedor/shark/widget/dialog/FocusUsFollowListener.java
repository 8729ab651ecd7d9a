package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The follow action of the follow-us message. It closes the message and opens WeChat, where the
 * message says to search for the official account; without WeChat installed only the message
 * closes.
 */
class FocusUsFollowListener implements View.OnClickListener {
  final FocusUsDialog focusDialog;
  final MessageDialog dialog;

  FocusUsFollowListener(FocusUsDialog focusDialog, MessageDialog dialog) {
    super();
    this.focusDialog = focusDialog;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Context context = focusDialog.getContext();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
    if (intent != null) {
      context.startActivity(intent);
    }
  }
}
