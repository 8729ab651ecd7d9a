package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for UMeng analytics' channel lookup (com.umeng.analytics.AnalyticsConfig): reads the
 * install channel from the manifest's UMENG_CHANNEL meta-data.
 */
public class AnalyticsConfig {

    /** The channel name, or null when the manifest has none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
