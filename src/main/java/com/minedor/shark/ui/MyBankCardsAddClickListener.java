/*
 * Opens AddBankCardActivity from the bank cards screen with request code 1.
 */
package com.minedor.shark.ui;

import android.view.View;

class MyBankCardsAddClickListener implements View.OnClickListener {

    final MyBankCardsActivity activity;

    MyBankCardsAddClickListener(MyBankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivityForResult(AddBankCardActivity.class, 1);
    }

}
