/*
 * Timer task that sends message 1 to the home fragment's handler once per timer tick.
 */
package com.minedor.shark.fragment;

import java.util.TimerTask;

class HomeRefreshTask extends TimerTask {

	final HomeResponseHandler responseHandler;
	
	HomeRefreshTask(HomeResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
    
    @Override
    public void run() {
    	// The task runs on the Timer's own thread, so the work is handed off to the handler's
    	// thread rather than done here.
    	responseHandler.homeFragment.handler.sendEmptyMessage(1);
    }
}
