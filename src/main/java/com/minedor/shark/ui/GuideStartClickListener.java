/*
 * Finishes the launch guide when its last page is tapped: it records in AppPrefs that the first
 * run is over, opens MainActivity and closes the guide activity.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.core.AppPrefs;

class GuideStartClickListener implements View.OnClickListener {

    final LaunchGuidePagerAdapter adapter;

    GuideStartClickListener(LaunchGuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppPrefs pref = new AppPrefs(this.adapter.activity);
        pref.markNotFirstRun();
        this.adapter.activity.openActivity(MainActivity.class);
        this.adapter.activity.finish();
    }

}
