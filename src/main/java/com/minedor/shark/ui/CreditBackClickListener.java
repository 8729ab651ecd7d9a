/*
 * Click listener that closes the credit screen by passing that screen to its own finishActivity
 * method.
 */
package com.minedor.shark.ui;

import android.view.View;

class CreditBackClickListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditBackClickListener(CreditActivity creditActivity) {
        activity = creditActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finishActivity(activity);
    }
}
