package com.minedor.shark.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebViewUtils {

    /**
     * Readies the app-wide WebView cookie store before a page loads, so a page keeps its session
     * cookies between requests. CookieSyncManager is needed only below Android 5.0.
     */
    @SuppressWarnings("deprecation")
    public static void init(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
