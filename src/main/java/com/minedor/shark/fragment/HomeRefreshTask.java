package com.minedor.shark.fragment;

import java.util.TimerTask;

class HomeRefreshTask extends TimerTask {

	final HomeResponseHandler homeHandler;
	
	HomeRefreshTask(HomeResponseHandler homeHandler) {
		this.homeHandler = homeHandler;
	}
    
    /**
     * Runs on the Timer thread; it only sends message 1 through the fragment's handler.
     */
    @Override
    public void run() {
    	homeHandler.homeFragment.handler.sendEmptyMessage(1);
    }
}
