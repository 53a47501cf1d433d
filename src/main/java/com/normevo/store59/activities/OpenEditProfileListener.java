package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile editing screen from settings.
 */
class OpenEditProfileListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenEditProfileListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), EditProfileActivity.class);
        this.activity.startActivity(intent);
    }
}
