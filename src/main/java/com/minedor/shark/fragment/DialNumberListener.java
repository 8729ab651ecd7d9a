/*
 * Handles the hotline dialog's call button by first dismissing the dialog and then passing the
 * fragment's hotline and activity to ClipboardUtil.callPhone.
 */
package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.utils.ClipboardUtil;
import com.minedor.shark.widget.dialog.MessageDialog;

class DialNumberListener implements View.OnClickListener {

	final UserCenterFragment fragment;
	final MessageDialog dialog;

	DialNumberListener(UserCenterFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ClipboardUtil.callPhone(fragment.getActivity(), fragment.hotline);
	}
}
