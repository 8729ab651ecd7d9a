/*
 * Cancelling the dialog clears ProductFinishActivity's isActive flag. OrderFinishHandler then
 * stops scheduling refreshes for unsettled orders and only hides the loading view.
 */
package com.minedor.shark.ui;

import android.content.DialogInterface;

class ProductFinishCancelListener implements DialogInterface.OnCancelListener {

    final ProductFinishActivity activity;
    ProductFinishCancelListener(ProductFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.isActive = false;
    }

}
