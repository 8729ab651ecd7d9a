/*
 * Passes each edit of the calculator's amount field to IncomeCalculatorActivity.updateEstimate,
 * except that a lone '0' is cleared from the field.
 */
package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;

class IncomeCalculatorTextWatcher implements TextWatcher {
    final IncomeCalculatorActivity activity;

    IncomeCalculatorTextWatcher(IncomeCalculatorActivity incomeCalculatorActivity) {
        activity = incomeCalculatorActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String amount = editable.toString();
        // 如输入0,则判定用户没有输入本金
        if ("0".equals(amount)) {
            // Clearing runs this watcher again with empty text, and that text then goes to
            // updateEstimate as an empty string.
            activity.amountEdit.setText("");
        } else {
            IncomeCalculatorActivity.updateEstimate(activity, amount);
        }
    }
}
