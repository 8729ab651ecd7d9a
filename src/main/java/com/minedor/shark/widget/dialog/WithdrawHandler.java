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
            case 1: // 一直长按加号
                if (dialog.pressState == 1) {
                    dialog.increaseAmount();
                    dialog.startAddRepeat();
                }
                break;

            case 2: // 一直长按减号
                if (dialog.pressState == 2) {
                    dialog.decreaseAmount();
                    dialog.startReduceRepeat();
                }
                break;
        }
    }
}
