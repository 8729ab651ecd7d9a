/*
 * Click listener that closes the message dialog it was built with, for use as a single confirm
 * button on the asset detail screen.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class AssetDetailDialogListener implements View.OnClickListener {

    final AssetDetailActivity activity;
    final MessageDialog dialog;

    AssetDetailDialogListener(AssetDetailActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
