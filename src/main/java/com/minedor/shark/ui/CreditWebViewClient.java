/*
 * Sends every URL the credit WebView is about to load to the screen's handleUrl.
 */
package com.minedor.shark.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient {
    final CreditActivity activity;

    CreditWebViewClient(CreditActivity creditActivity) {
        activity = creditActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself; returning false lets it
        // load normally.
        return activity.handleUrl(view, url);
    }
}
