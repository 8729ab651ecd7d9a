package com.minedor.shark.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.minedor.shark.R;

/**
 * Colors the bank card text by its value, as ProductBuyCouponWatcher does for the card pack: the
 * placeholder "添加银行卡" shows gray, a chosen card shows dark.
 */
class ProductBuyBankCardWatcher implements TextWatcher {

    final ProductBuyActivity activity;

    ProductBuyBankCardWatcher(ProductBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("添加银行卡".equals(s.toString())) {
            this.activity.bankCardText.setTextColor(this.activity.getResources().getColor(R.color.gray));
        } else {
            this.activity.bankCardText.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
