/*
 * Click listener that asks the credit screen to open CreditDetailActivity through its openActivity
 * helper.
 */
package com.minedor.shark.ui;

import android.view.View;

class CreditDetailOpenListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditDetailOpenListener(CreditActivity creditActivity) {
        activity = creditActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(CreditDetailActivity.class);
    }
}
