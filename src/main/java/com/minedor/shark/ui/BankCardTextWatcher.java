package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.minedor.shark.utils.StringUtil;

/**
 * Shows the card number typed into bankCardEdit in groups of four above the field; a blank number
 * hides the preview.
 */
class BankCardTextWatcher implements TextWatcher {
    final AddBankCardActivity activity;

    BankCardTextWatcher(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String cardNumber = editable.toString();
        if (StringUtil.isBlank(cardNumber)) {
            activity.bankCardFormatText.setVisibility(View.GONE);
        } else {
            activity.bankCardFormatText.setVisibility(View.VISIBLE);
        }
        activity.bankCardFormatText.setText(StringUtil.formatWithSpaces(cardNumber));
    }
}
