/*
 * Reads this app's own package info from the package manager; getVersionName reads the versionName
 * field from that info.
 */
package com.minedor.shark.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The installed app's own package info, read from the package manager.
     */
    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra sections. A NameNotFoundException goes to the caller and is
        // not caught here.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context).versionName;
    }
}
