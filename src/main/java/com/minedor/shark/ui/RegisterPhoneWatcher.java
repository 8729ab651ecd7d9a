/*
 * Watches the phone field on the first registration step. The clear icon and a separator-formatted
 * copy of the number show only when the text is not blank. The next button is styled and made
 * clickable only at exactly 11 characters.
 */
package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.minedor.shark.R;
import com.minedor.shark.utils.StringUtil;

class RegisterPhoneWatcher implements TextWatcher {
    final Register1Activity activity;
    RegisterPhoneWatcher(Register1Activity activity) {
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
        String phone = editable.toString();
        // Blank input, as judged by StringUtil.isBlank, hides the clear icon and removes the
        // formatted preview from the layout.
        if (StringUtil.isBlank(phone)) {
            activity.deleteImage.setVisibility(View.INVISIBLE);
            activity.phoneNumFormatText.setVisibility(View.GONE);
        } else {
            activity.deleteImage.setVisibility(View.VISIBLE);
            activity.phoneNumFormatText.setVisibility(View.VISIBLE);
        }

        // The formatted text is updated even while hidden, so it stays in step with the field.
        // insertSeparators is given a single space as the separator.
        activity.phoneNumFormatText.setText(StringUtil.insertSeparators(phone, " "));
        // only a complete 11-digit number enables the next button
        if (phone.length() == 11) {
            // The length check counts characters of the raw field text, not of the formatted copy
            // with its spaces.
            activity.nextBtn.setBackgroundResource(R.drawable.btn_red_white_r);
            activity.nextBtn.setClickable(true);
        } else {
            activity.nextBtn.setBackgroundResource(R.drawable.bg_red3_r);
            activity.nextBtn.setClickable(false);
        }

    }
}
