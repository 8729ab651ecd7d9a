/*
 * Drives press-and-hold repetition for WithdrawDialog. Each message applies one step of 5 and
 * schedules the next one 200 ms later, but only while the dialog's pressState still matches the
 * message code. Releasing the button therefore ends the chain at the next pending message, which
 * does nothing.
 */
package com.minedor.shark.widget.dialog;

import android.os.Handler;
import android.os.Message;

class WithdrawHandler extends Handler {

    final WithdrawDialog dialog;

    WithdrawHandler(WithdrawDialog withdrawDialog) {
        this.dialog = withdrawDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WithdrawDialog.STATE_ADD: // 一直长按加号
                if (dialog.pressState == WithdrawDialog.STATE_ADD) {
                    dialog.increaseAmount();
                    dialog.startAddRepeat();
                }
                break;

            case WithdrawDialog.STATE_REDUCE: // 一直长按减号
                if (dialog.pressState == WithdrawDialog.STATE_REDUCE) {
                    dialog.decreaseAmount();
                    dialog.startReduceRepeat();
                }
                break;
        }
    }
}
