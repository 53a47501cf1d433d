/*
 * Opens the guest login screen for a result with request code 203. The place-order flag is passed
 * along only when the login activity has it set, and the clear-top flag is set on the intent.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

class OpenGuestLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenGuestLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), GuestLoginActivity.class);
        if (activity.isFromPlaceOrder) {
            intent.putExtra("isFromPlaceOrder", true);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 203);
    }
}
