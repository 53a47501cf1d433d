/*
 * Moves from the login options screen to the order confirmation screen, then finishes the options
 * screen so going back does not return to it.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

class OrderConfirmationClickListener implements View.OnClickListener {
    final LoginOptionActivity activity;

    OrderConfirmationClickListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), OrderConfirmationActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
