/*
 * Click listener for the registration screen with an empty click body, so clicks are taken in and
 * nothing happens.
 */
package com.normevo.store59.activities;

import android.view.View;

class RegisterNoopClickListener implements View.OnClickListener {
    final LoginRegisterActivity activity;

    RegisterNoopClickListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("EmptyMethod")
    public void onClick(View v) {

    }
}
