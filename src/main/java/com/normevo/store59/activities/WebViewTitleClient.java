package com.normevo.store59.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the page's progress bar once the web page has loaded.
 */
class WebViewTitleClient extends WebViewClient {
    final WebViewTitleActivity activity;

    WebViewTitleClient(WebViewTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE also frees the bar's layout space once the page has loaded.
        activity.progressBar.setVisibility(View.GONE);
    }
}
