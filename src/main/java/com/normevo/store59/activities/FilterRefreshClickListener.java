/*
 * Passes a click on the refresh view to FilterActivity2.refreshFilters and keeps no state of its
 * own.
 */
package com.normevo.store59.activities;

import android.view.View;

class FilterRefreshClickListener implements View.OnClickListener {
    final FilterActivity2 activity;

    FilterRefreshClickListener(FilterActivity2 filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshFilters();
    }
}
