/*
 * One listener is made per tab, each holding that tab's index; a tap moves the activity's
 * ViewPager to that page.
 */
package com.normevo.store59.activities;

import android.view.View;

/**
 * Shows the page of the tapped tab.
 */
class FilterTabClickListener implements View.OnClickListener {
    final FilterActivity activity;
    /**
     * The page index this tab stands for, fixed when the listener is made.
     */
    final int position;

    FilterTabClickListener(FilterActivity filterActivity, int position) {
        activity = filterActivity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(position);
    }
}
