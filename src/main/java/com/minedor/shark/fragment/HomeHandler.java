package com.minedor.shark.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Receives HomeRefreshTask's once-a-second message 1 on the main thread: the server clock moves on
 * by a second and the product pages are redrawn, so a presale countdown ticks down.
 */
class HomeHandler extends Handler {

    final HomeFragment homeFragment;

    HomeHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                homeFragment.serverTime += 1000;
                if (homeFragment.productAdapter != null) {
                    homeFragment.productAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
