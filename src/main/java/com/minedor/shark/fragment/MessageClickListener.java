/*
 * Handles the home action bar's message button. With no stored user it starts login with request
 * code 1. Otherwise it starts the message center with code 2. HomeFragment.onActivityResult
 * continues from either code.
 */
package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MessageCenterActivity;

class MessageClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    MessageClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (new UserStore(homeFragment.getActivity()).getUser() == null) { // 未登录则跳转登录界面
            homeFragment.launchActivityForResult(LoginActivity.class, 1);
        } else {
            homeFragment.launchActivityForResult(MessageCenterActivity.class, 2);
        }
    }

}
