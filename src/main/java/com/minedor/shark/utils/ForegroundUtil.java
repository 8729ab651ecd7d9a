/*
 * Reports whether the app is in the foreground by scanning ActivityManager's running processes for
 * one named after the package with IMPORTANCE_FOREGROUND; a null process list yields false.
 */
package com.minedor.shark.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class ForegroundUtil {
    public static boolean isAppInForeground(Application application) {
        ActivityManager activityManager = (ActivityManager)application.getApplicationContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        Boolean isForeground = false;
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfos) {
                // Only a process whose name equals the package name exactly counts, so a process
                // named with a suffix such as "pkg:remote" is ignored.
                if (appProcessInfo.processName.equals(application.getPackageName()) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                }
            }
        }
        return isForeground;
    }
}
