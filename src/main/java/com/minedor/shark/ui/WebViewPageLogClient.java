/*
 * Logs the URL of each page the web view finishes loading, at debug level under the WebActivity
 * tag. The superclass's page handling still runs first.
 */
package com.minedor.shark.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minedor.shark.utils.Logger;

class WebViewPageLogClient extends WebViewClient {
    final WebActivity activity;
    WebViewPageLogClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.debug("WebActivity", "WebView->Url:" + url);
    }
}
