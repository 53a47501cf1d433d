package com.normevo.store59.activities;

import android.view.View;

/**
 * Reset is handled by rebuilding the toolbar through setupToolbar.
 */
class FilterResetClickListener implements View.OnClickListener {

    final FilterActivity2 activity;

    FilterResetClickListener(FilterActivity2 filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setupToolbar();
    }
}
