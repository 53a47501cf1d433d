package com.normevo.store59.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normevo.store59.R;

/**
 * Opens this app's store page, using the market scheme first.
 */
class MarketLinkClickListener implements View.OnClickListener {
    final DialogShowListener dialog;

    MarketLinkClickListener(DialogShowListener dialogShowListener) {
        this.dialog = dialogShowListener; 
    }

    public void onClick(View v) {
        String pkgName = this.dialog.activity.getPackageName();
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("market://details?id=");
        strBuilder.append(pkgName);
        String url = strBuilder.toString();
        try {
            this.dialog.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Activity activity = this.dialog.activity;
            strBuilder = new StringBuilder();
            strBuilder.append(this.dialog.activity.getString(R.string.play_store_base_url));
            strBuilder.append(pkgName);
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(strBuilder.toString())));
        }
    }
}
