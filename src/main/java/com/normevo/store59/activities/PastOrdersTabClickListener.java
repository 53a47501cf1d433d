/*
 * Switches MyOrdersActivity to the past orders tab, mirroring the open orders tab handler. It
 * hides the open orders layout, shows the past one, tints the past tab with the title background
 * color, and resets the open tab to defaultTabTextColor.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.normevo.store59.R;

class PastOrdersTabClickListener implements OnClickListener {

	final MyOrdersActivity activity;

    PastOrdersTabClickListener(MyOrdersActivity orderActivity) {
		activity = orderActivity;
	}

	public void onClick(View view) {
		activity.openOrdersLayout.setVisibility(View.GONE);
		activity.pastOrdersLayout.setVisibility(View.VISIBLE);
		activity.pastOrdersTab.setTextColor(activity.getResources().getColor(R.color.title_background_color));
		activity.openOrdersTab.setTextColor(activity.defaultTabTextColor);

	}
}
