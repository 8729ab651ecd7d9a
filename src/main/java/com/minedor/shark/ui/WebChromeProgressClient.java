/*
 * Mirrors the web view's page-load progress onto the activity's loading bar. Below 100 the bar
 * shows the progress value; at 100 or above it is hidden.
 */
package com.minedor.shark.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeProgressClient extends WebChromeClient {
    final WebActivity activity;
    WebChromeProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Using >= rather than == also hides the bar for any reported value above 100.
        if (newProgress >= 100) {
            this.activity.loadingBar.setVisibility(View.GONE);
        } else {
            this.activity.loadingBar.setProgress(newProgress);
            this.activity.loadingBar.setVisibility(View.VISIBLE);
        }

    }
}
