package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for UMeng analytics (MobclickAgent), which no registry serves. The analytics service is
 * not rebuilt: page, session and event calls are accepted and dropped.
 */
public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
    }

    /** Switches automatic activity tracking; pages are tracked by hand here, so nothing to do. */
    public static void openActivityDurationTrack(boolean enabled) {
    }
}
