package com.normevo.store59.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab row in step with the page shown, whether it was swiped to or a tab was tapped.
 */
class FilterPageChangeListener implements ViewPager.OnPageChangeListener {
    final FilterActivity activity;

    FilterPageChangeListener(FilterActivity filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Called for swipes and for setCurrentItem from a tab tap, so this is the single place the
        // tab row follows the page.
        activity.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
