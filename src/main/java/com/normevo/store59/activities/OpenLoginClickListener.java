/*
 * From the login options screen, starts the login activity for a result under request code 201, so
 * the outcome returns to the options screen.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
    final LoginOptionActivity activity;

    OpenLoginClickListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        activity.startActivityForResult(intent, 201);
    }
}
