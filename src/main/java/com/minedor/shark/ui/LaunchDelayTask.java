/*
 * Runnable whose only job is to call the launch screen's goToMain when it runs.
 */
package com.minedor.shark.ui;

class LaunchDelayTask implements Runnable {
    final LaunchActivity activity;

    LaunchDelayTask(LaunchActivity launchActivity) {
        activity = launchActivity;
    }

    @Override
    public void run() {
        activity.goToMain();
    }
}
