/*
 * Forwards a click on the guest login submit control to the activity's submit handler.
 */
package com.normevo.store59.activities;

import android.view.View;

class GuestLoginButtonListener implements View.OnClickListener {
    final GuestLoginActivity activity;

    GuestLoginButtonListener(GuestLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onSubmitClicked();
    }
}
