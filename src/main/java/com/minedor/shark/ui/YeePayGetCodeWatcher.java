/*
 * Restyles the bind-card screen's send-code button as the watched field changes. The button is
 * grey for empty or space-only text and orange otherwise, and its label is reset.
 */
package com.minedor.shark.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.minedor.shark.utils.StringUtil;

class YeePayGetCodeWatcher implements TextWatcher {
    final YeePayBindCardActivity activity;
    YeePayGetCodeWatcher(YeePayBindCardActivity activity) {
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
        // the button is only restyled while no countdown is running
        if (this.activity.countdownSeconds <= 0L) {
            if (StringUtil.isEmpty(editable.toString().trim())) {
                // Fixed hex colours are used here, unlike the resource colours in the code
                // watcher. Only colour and label change; clickability is not set here.
                activity.sendCodeButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
            } else {
                activity.sendCodeButton.setBackgroundColor(Color.parseColor("#ff8604"));
            }

            activity.sendCodeButton.setText("获取");
        }
    }
}
