/*
 * Finishes the FilterActivity when the close view is clicked; it sets no result of its own.
 */
package com.normevo.store59.activities;

import android.view.View;

class FilterCloseListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterCloseListener(FilterActivity filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
