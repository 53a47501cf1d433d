package com.normevo.store59.activities;

import android.content.DialogInterface;

/**
 * The retry button in the splash dialog fetches the app details again.
 */
class SplashRetryDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashRetryDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.fetchAppDetails();
    }
}
