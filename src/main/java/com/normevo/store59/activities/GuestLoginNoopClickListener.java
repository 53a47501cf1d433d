/*
 * Click listener for the guest login screen that takes clicks and does nothing with them.
 */
package com.normevo.store59.activities;

import android.view.View;

class GuestLoginNoopClickListener implements View.OnClickListener {
    final GuestLoginActivity activity;

    GuestLoginNoopClickListener(GuestLoginActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("EmptyMethod")
    public void onClick(View v) {

    }
}
