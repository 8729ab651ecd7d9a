/*
 * Reacts to edits of the purchase amount in ProductBuyActivity. A lone 0 is cleared, any other
 * text recalculates the estimated income, and the commission info is updated after every change.
 */
package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ProductBuyAmountWatcher implements TextWatcher {

    final ProductBuyActivity activity;

    ProductBuyAmountWatcher(ProductBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("0".equals(s.toString())) {
            // setText re-enters afterTextChanged with empty text, and that pass updates the
            // income.
            this.activity.amountEdit.setText("");
        } else {
            this.activity.updateEstimatedIncome();
        }

        this.activity.updateCommissionInfo();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
