/*
 * Starts the registration screen for a result with request code 202 from the login options screen.
 * Unlike the login activity's register link, it sets no intent flags.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

class OpenRegisterFromOptionClickListener implements View.OnClickListener {
    final LoginOptionActivity activity;

    OpenRegisterFromOptionClickListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), LoginRegisterActivity.class);
        activity.startActivityForResult(intent, 202);
    }
}
