/*
 * Forwards a click to OrderConfirmationActivity.confirmOrder. The view is ignored, and all order
 * logic stays in the activity.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmOrderClickListener implements OnClickListener {
	final OrderConfirmationActivity activity;

	ConfirmOrderClickListener(OrderConfirmationActivity orderConfirmationActivity) {
		activity = orderConfirmationActivity;
	}

	public void onClick(View view) {
		activity.confirmOrder();
	}
}
