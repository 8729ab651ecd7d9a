/*
 * Keeps navigation inside the dialog: each requested URL is loaded into the dialog's WebView, and
 * returning true stops the system from handling it.
 */
package com.minedor.shark.widget.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient {

    final WebDialog dialog;

    WebUrlClient(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        dialog.webView.loadUrl(url);
        return true;
    }
}
