package com.normevo.store59.activities;

import android.content.DialogInterface;

/**
 * The exit button in the splash dialog closes the splash activity.
 */
class SplashExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
