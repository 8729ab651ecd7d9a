/*
 * Drives the send-code countdown of a YeePayCodeDialog, one second per message.
 */
package com.minedor.shark.widget.dialog;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
  final YeePayCodeDialog dialog;

  CountdownHandler(YeePayCodeDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Message 1 is the tick posted by scheduleTick; each tick lowers remainingSeconds and either
    // reschedules itself or ends the countdown.
    switch (msg.what) {
      case 1:
        this.dialog.remainingSeconds = this.dialog.remainingSeconds - 1;
        if (this.dialog.remainingSeconds > 0) {
          this.dialog.updateSendButton(false);
          this.dialog.scheduleTick();
        } else {
          // If dismiss already set the count to 0, the pending tick takes it to -1; this clamps it
          // back to 0, re-enables the button and posts no further tick.
          this.dialog.remainingSeconds = 0;
          this.dialog.updateSendButton(true);
        }
        break;
    }
  }
}
