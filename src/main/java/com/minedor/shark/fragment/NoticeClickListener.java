/*
 * Opens the current notice's link in WebActivity, titled 通知. It reads homeFragment.notice at click
 * time, not when built, so it always uses the latest notice. A blank link does nothing.
 */
package com.minedor.shark.fragment;

import android.content.Intent;
import android.view.View;

import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.utils.StringUtil;

class NoticeClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    NoticeClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // notice must be non-null here. refreshNotice attaches this listener only while a notice
        // exists.
        String url = homeFragment.notice.getLink();
        if (!StringUtil.isBlank(url)) {
            Intent i = new Intent(homeFragment.getActivity(), WebActivity.class);
            i.putExtra("KEY_Title", "通知");
            i.putExtra("KEY_Url", url);
            homeFragment.startActivity(i);
        }

    }

}
