/*
 * Watches the forgot-password phone field. After each edit it shows or hides the delete icon and a
 * separated preview of the number, and it makes the next button clickable only when the text is
 * exactly 11 characters long.
 */
package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.minedor.shark.R;
import com.minedor.shark.utils.StringUtil;

class ForgotPwdTextWatcher implements TextWatcher {
    final ForgotPwdActivity activity;

    ForgotPwdTextWatcher(ForgotPwdActivity forgotPwdActivity) {
        activity = forgotPwdActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phoneNumber = editable.toString();
        // Blank input hides the delete icon with INVISIBLE, so the icon keeps its layout space,
        // but removes the preview with GONE.
        if (StringUtil.isBlank(phoneNumber)) {
            activity.deleteImage.setVisibility(View.INVISIBLE);
            activity.phoneFormatText.setVisibility(View.GONE);
        } else {
            activity.deleteImage.setVisibility(View.VISIBLE);
            activity.phoneFormatText.setVisibility(View.VISIBLE);
        }
        // The preview text is set even while hidden, so it does not show an old number when it
        // appears again.
        activity.phoneFormatText.setText(StringUtil.insertSeparators(phoneNumber, " "));
        // The length counts raw characters, so a 10-digit entry such as '1380013800' keeps the
        // button unclickable with the bg_red3_r background. Any 11-character text makes it
        // clickable.
        if (phoneNumber.length() == 11) {
            activity.nextButton.setBackgroundResource(R.drawable.btn_red_white_r);
            activity.nextButton.setClickable(true);
        } else {
            activity.nextButton.setBackgroundResource(R.drawable.bg_red3_r);
            activity.nextButton.setClickable(false);
        }
    }
}
