package com.normevo.store59.activities;

import android.view.View;

/**
 * Resets the filter screen: every selection cleared, the first category shown and the plain title.
 */
class FilterResetClickListener implements View.OnClickListener {

    final FilterActivity2 activity;

    FilterResetClickListener(FilterActivity2 filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.resetFilters();
    }
}
