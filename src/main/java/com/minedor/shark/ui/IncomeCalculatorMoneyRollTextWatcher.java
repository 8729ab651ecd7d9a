/*
 * Keeps the money roll view's target amount in step with the principal field, and treats a lone
 * '0' as no input.
 */
package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.minedor.shark.utils.StringUtil;

class IncomeCalculatorMoneyRollTextWatcher implements TextWatcher {
    final IncomeCalculatorMoneyRollActivity activity;

    IncomeCalculatorMoneyRollTextWatcher(IncomeCalculatorMoneyRollActivity calculatorActivity) {
        activity = calculatorActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String temp = editable.toString();
        // 如输入0,则判定用户没有输入本金
        if ("0".equals(temp)) {
            // setText('') runs this watcher again with empty text. That call takes the else branch
            // and sets the target to 0.
            activity.amountEdit.setText("");
        } else {
            // Trimming lets ' 500' parse as 500. The '0' test above uses the untrimmed text, so
            // '00' reaches this point and parses to 0 instead of being cleared. Long.parseLong
            // throws NumberFormatException for non-digit text or values beyond the long range.
            String val = temp.trim();
            long amount = 0L;
            if (!StringUtil.isBlank(val)) {
                amount = Long.parseLong(val);
            }
            activity.moneyRollView.setTargetData(amount);
        }
    }
}
