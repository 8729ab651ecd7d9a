package com.minedor.shark.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Polls the order again on message what == 1, which scheduleRefresh posts while the order is still
 * being processed.
 */
class ProductFinishHandler extends Handler {
    final ProductFinishActivity activity;

    ProductFinishHandler(ProductFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.loadOrderDetail();
                break;
        }
    }
}
