/*
 * Keeps YeePayCodeDialog's clear button in step with the code field: after each edit the button
 * shows when the field has text and is hidden when it is empty.
 */
package com.minedor.shark.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.minedor.shark.utils.StringUtil;

/**
 * Shows the clear button of YeePayCodeDialog only while the code field holds text.
 */
class CodeWatcher implements TextWatcher {
  final YeePayCodeDialog dialog;

  CodeWatcher(YeePayCodeDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
    // shift as text comes and goes.
    if (StringUtil.isEmpty(editable.toString())) {
      dialog.clearButton.setVisibility(View.INVISIBLE);
    } else {
      dialog.clearButton.setVisibility(View.VISIBLE);
    }
  }
}
