/*
 * Opens MoreActivity through the fragment's launchActivity when the user center action bar's right
 * button is clicked.
 */
package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.ui.MoreActivity;

class MoreClickListener implements View.OnClickListener {

	final UserCenterFragment fragment;

	MoreClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.launchActivity(MoreActivity.class);
	}
}
