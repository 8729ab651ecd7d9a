/*
 * Drives the send-code countdown on the bind-card screen. Each message with code 1 lowers the
 * activity's counter, keeps the send button locked and schedules the next tick while time remains.
 * When the counter runs out, it unlocks both the send button and the phone field.
 */
package com.minedor.shark.ui;

import android.os.Handler;
import android.os.Message;

class YeePayCountdownHandler extends Handler {
    final YeePayBindCardActivity activity;
    YeePayCountdownHandler(YeePayBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 1:
                // one countdown tick: keep the send button locked until the counter reaches zero
                this.activity.countdownSeconds--;
                if (this.activity.countdownSeconds > 0L) {
                    this.activity.updateSendCodeButton(false);
                    this.activity.scheduleCountdownTick();
                } else {
                    this.activity.countdownSeconds = 0L;
                    this.activity.updateSendCodeButton(true);
                    // Here the phone field is re-enabled only after the countdown is over, so the
                    // number cannot be changed while the countdown runs.
                    activity.phoneNumEdit.setEnabled(true);
                }
            default:
        }
    }
}
