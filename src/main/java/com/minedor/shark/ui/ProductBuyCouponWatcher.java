/*
 * Colors the card pack text in ProductBuyActivity after each change. The three fixed placeholder
 * strings compared here turn gray from resources, and any other text turns dark #222222.
 */
package com.minedor.shark.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.minedor.shark.R;

class ProductBuyCouponWatcher implements TextWatcher {

    final ProductBuyActivity activity;

    ProductBuyCouponWatcher(ProductBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // placeholder texts are shown in gray
        if ("不支持使用卡券包".equals(value) || "无可用卡券包".equals(value) || "不使用".equals(value)) {
            this.activity.cardPackText.setTextColor(this.activity.getResources().getColor(R.color.gray));
        } else {
            // Exact string equality decides, so a placeholder with any extra characters is colored
            // like a real card pack.
            this.activity.cardPackText.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
