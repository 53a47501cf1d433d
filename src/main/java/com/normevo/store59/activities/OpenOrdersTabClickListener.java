/*
 * Switches MyOrdersActivity to the open orders tab. It shows the open orders layout, hides the
 * past one, tints the open tab with the title background color, and restores the past tab to
 * defaultTabTextColor.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.normevo.store59.R;

class OpenOrdersTabClickListener implements OnClickListener {
	final MyOrdersActivity activity;

	OpenOrdersTabClickListener(MyOrdersActivity myOrdersActivity) {
		activity = myOrdersActivity;
	}

	public void onClick(View view) {
		activity.openOrdersLayout.setVisibility(View.VISIBLE);
		activity.pastOrdersLayout.setVisibility(View.GONE);

		activity.openOrdersTab.setTextColor(activity.getResources().getColor(R.color.title_background_color));
		activity.pastOrdersTab.setTextColor(activity.defaultTabTextColor);
	}
}
