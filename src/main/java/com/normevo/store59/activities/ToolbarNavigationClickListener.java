package com.normevo.store59.activities;

import android.view.View;

/**
 * The toolbar's back arrow: goes back as the back key does.
 */
class ToolbarNavigationClickListener implements View.OnClickListener {
    final ShopifyBaseActivity activity;

    ToolbarNavigationClickListener(ShopifyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed runs any override the activity has, as the back key does.
        activity.onBackPressed();
    }
}
