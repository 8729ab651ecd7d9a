/*
 * Drives the resend countdown on the password-change screen. Each message with code 1 lowers the
 * activity's counter and, while time remains, calls scheduleTick for the next tick; when the
 * counter runs out, the send button is unlocked.
 */
package com.minedor.shark.ui;

import android.os.Handler;
import android.os.Message;

class UpdatePwdCountdownHandler extends Handler {
    final UpdatePwdActivity activity;
    UpdatePwdCountdownHandler(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 1:
                // one countdown tick: keep the send button locked until the counter reaches zero
                this.activity.countdownSeconds--;
                // Example: from 1, the tick reaches 0, so no further tick is scheduled. Resetting
                // to 0 also absorbs a stray tick that arrives after the counter already hit 0.
                if (this.activity.countdownSeconds > 0L) {
                    this.activity.updateSendButton(false);
                    this.activity.scheduleTick();
                } else {
                    this.activity.countdownSeconds = 0L;
                    this.activity.updateSendButton(true);
                }
            default:
        }
    }
}
