/*
 * Switches from order confirmation to the address list: it starts MyAddressesActivity and then
 * finishes OrderConfirmationActivity, so going back does not return to the confirmation screen.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmationAddressClickListener implements OnClickListener {
    final OrderConfirmationActivity activity;

    ConfirmationAddressClickListener(OrderConfirmationActivity orderConfirmationActivity) {
		activity = orderConfirmationActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, MyAddressesActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
