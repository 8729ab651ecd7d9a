/*
 * Web chrome callbacks for the credit screen's WebView. Each page title goes to setPageTitle
 * together with the view, and loading progress drives the screen's shared progressBar.
 */
package com.minedor.shark.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditChromeClient extends WebChromeClient {
    final CreditActivity activity ;

    CreditChromeClient(CreditActivity creditActivity) {
        activity = creditActivity ;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setPageTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 or more the bar is hidden. Any lower value, such as 40, sets the bar to 40 and
        // makes it visible again, so a new page load shows it once more.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
