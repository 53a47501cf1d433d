package com.normevo.store59;

import android.view.View;

/**
 * A tab of the main menu: shows its fragment.
 */
class MainMenuTabClickListener implements View.OnClickListener {
    final MainMenuTypeThree activity;
    final int position;

    /**
     * position is the tab's index in the activity's fragments list, fixed when the tab is made.
     */
    MainMenuTabClickListener(MainMenuTypeThree activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(position);
    }
}
