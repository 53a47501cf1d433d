package com.normevo.store59.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    CallPhoneClickListener(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }

    public void onClick(View v) {
        // Hyphens are removed before the number is stored, e.g. 800-555-0100 becomes 8005550100.
        this.activity.dialNumber = this.activity.phoneNumber.replaceAll("-", "");
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // No call is made on this path; the system answers through the activity's permission
            // result callback with request code 1.
            android.support.v4.app.ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            this.activity.makeCall();
        }
    }
}
