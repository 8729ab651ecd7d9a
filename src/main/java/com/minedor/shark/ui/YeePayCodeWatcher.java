/*
 * Updates the bind-card screen as its verification code field changes, keeping the clear button's
 * visibility in step with the state of the next button.
 */
package com.minedor.shark.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.minedor.shark.R;
import com.minedor.shark.utils.StringUtil;

/**
 * Enables next only when the verification code field has non-space text. Otherwise next is
 * greyed and not clickable.
 */
class YeePayCodeWatcher implements TextWatcher {
    final YeePayBindCardActivity activity;
    YeePayCodeWatcher(YeePayBindCardActivity activity) {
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
        // Because the text is trimmed first, a code of only spaces counts as empty. The grey and
        // orange come from app colour resources and mark next as disabled or enabled.
        if (StringUtil.isEmpty(editable.toString().trim())) {
            // INVISIBLE rather than GONE keeps the clear button's space in the layout, so the
            // field does not shift when the button hides.
            activity.clearEditButton.setVisibility(View.INVISIBLE);
            activity.nextButton.setBackgroundColor(activity.getResources().getColor(R.color.gray2));
            activity.nextButton.setClickable(false);
        } else {
            activity.clearEditButton.setVisibility(View.VISIBLE);
            activity.nextButton.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            activity.nextButton.setClickable(true);
        }

    }
}
