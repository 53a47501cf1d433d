/*
 * Finishes the FilterActivity when the back view is clicked; it sets no result of its own.
 */
package com.normevo.store59.activities;

import android.view.View;

class FilterBackListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterBackListener(FilterActivity filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
