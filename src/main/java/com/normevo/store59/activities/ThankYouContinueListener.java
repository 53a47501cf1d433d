package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;

/**
 * Clears the task's activities and starts again at the main menu after an order.
 */
class ThankYouContinueListener implements View.OnClickListener {
    final ThankYouActivity activity;

    ThankYouContinueListener(ThankYouActivity thankYouActivity) {
        this.activity = thankYouActivity;
    }

    public void onClick(View v) {
        // Every activity in the affinity is finished first, so Back cannot go back into checkout.
        this.activity.finishAffinity();
        Intent intent = new Intent(this.activity.getApplicationContext(), MainMenuTypeThree.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
    }
}
