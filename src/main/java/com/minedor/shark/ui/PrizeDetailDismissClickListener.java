/*
 * Closes the MessageDialog it was given when its button is tapped. The activity reference is kept
 * but not used by this listener.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class PrizeDetailDismissClickListener implements View.OnClickListener {

    final PrizeDetailActivity activity;
    final MessageDialog dialog;

    PrizeDetailDismissClickListener(PrizeDetailActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
