package com.normevo.store59.activities;

import android.view.View;

/**
 * Shows the progress bar and restarts splash initialisation after a failure.
 */
class RetryClickListener implements View.OnClickListener {
    final SplashActivity activity;

    RetryClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onClick(View v) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.startAppInit();
        this.activity.sendAppDetails();
    }
}
