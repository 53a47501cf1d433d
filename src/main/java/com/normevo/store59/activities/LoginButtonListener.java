/*
 * Passes a click on the login button straight to the login activity's login handler.
 */
package com.normevo.store59.activities;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onLoginClicked();
    }
}
