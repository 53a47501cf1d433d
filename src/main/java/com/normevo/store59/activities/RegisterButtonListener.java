/*
 * Hands a click on the register button to the registration activity's register handler.
 */
package com.normevo.store59.activities;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
    final LoginRegisterActivity activity;

    RegisterButtonListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onRegisterClicked();
    }
}
