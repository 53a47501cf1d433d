package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final SplashActivity activity;
    final AlertDialog dialog;

    DialogShowListener(SplashActivity splashActivity, AlertDialog alertDialog) {
        this.activity = splashActivity;
        this.dialog = alertDialog;
    }

    public void onShow(DialogInterface dialog) {
        // -1 and -2 are the platform's positive and negative button ids. The buttons exist only
        // after the dialog is shown, which is why this runs in onShow.
        this.dialog.getButton(-1).setOnClickListener(new MarketLinkClickListener(this));
        this.dialog.getButton(-2).setOnClickListener(new ExitClickListener(this));
    }
}
