package com.normevo.store59.activities;

import android.view.View;

/**
 * Closes the web view screen.
 */
class CloseClickListener implements View.OnClickListener {
    final WebViewTitleActivity activity;

    CloseClickListener(WebViewTitleActivity webViewTitleActivity) {
        this.activity = webViewTitleActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
