package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng analytics under its short name (com.umeng.analytics.f): the same calls as
 * MobclickAgent, passed on to it.
 */
public class f {

    /** onPageStart */
    public static void a(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /** onPageEnd */
    public static void b(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /** onResume */
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    /** onPause */
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    /** onEvent */
    public static void b(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** Switches automatic activity tracking; pages are tracked by hand here, so nothing to do. */
    public static void d(boolean enabled) {
    }
}
