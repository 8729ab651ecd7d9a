/*
 * Routes the launch image loader's outcome back to LaunchActivity. A loaded image schedules the
 * timed jump, while a failed or cancelled load goes straight to the main screen, so startup
 * carries on without the image.
 */
package com.minedor.shark.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LaunchImageLoadingListener implements ImageLoadingListener {

    final LaunchActivity activity;

    LaunchImageLoadingListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.scheduleJump();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.goToMain();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.goToMain();
    }

}
