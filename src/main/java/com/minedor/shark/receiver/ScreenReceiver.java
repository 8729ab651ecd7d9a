/*
 * Reacts to screen on and off broadcasts. Screen-on is only logged. Screen-off is logged and also
 * sets GesturePwdManager's force-check flag to true. Any other action is ignored.
 */
package com.minedor.shark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.shark.utils.Logger;
import com.minedor.shark.widget.gesture_pwd.GesturePwdManager;

/**
 * 屏幕开关广播接收器
 */
public class ScreenReceiver extends BroadcastReceiver {
    private static final String TAG = ScreenReceiver.class.getSimpleName();
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logger.debug(TAG, "屏幕打开");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logger.debug(TAG, "屏幕关闭");
            GesturePwdManager.getInstance().setForceCheck(true); // 设置强制验证
        }
    }
}
