/*
 * Opens the first registration screen. MyAssetFragment installs it on the action bar only while no
 * user is logged in.
 */
package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.ui.Register1Activity;

class RegisterClickListener implements View.OnClickListener {

	final MyAssetFragment fragment;

	RegisterClickListener(MyAssetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.launchActivity(Register1Activity.class);
	}
}
