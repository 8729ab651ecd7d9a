/*
 * Closes the given MessageDialog when its cancel button is clicked, and changes nothing else on
 * the user center page.
 */
package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.widget.dialog.MessageDialog;

class CancelDialogListener implements View.OnClickListener {

	final UserCenterFragment fragment;
	final MessageDialog dialog;

	CancelDialogListener(UserCenterFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
