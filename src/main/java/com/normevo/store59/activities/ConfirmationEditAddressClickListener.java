/*
 * Opens EditAddressActivity from OrderConfirmationActivity with no extras, unlike the address
 * list's edit listener, and leaves the confirmation screen in place underneath.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmationEditAddressClickListener implements OnClickListener {
    final OrderConfirmationActivity activity;

    ConfirmationEditAddressClickListener(OrderConfirmationActivity orderConfirmationActivity) {
		activity = orderConfirmationActivity;
	}

	public void onClick(View view) {
		Intent editIntent = new Intent(activity, EditAddressActivity.class);
		activity.startActivity(editIntent);
	}
}
