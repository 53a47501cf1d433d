/*
 * From the order details screen, starts ReturnOrderActivity with no extras. The Intent uses the
 * clicked view's application context, and MyOrdersDetailsActivity performs the launch.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OrderDetailsReturnClickListener implements OnClickListener {

	final MyOrdersDetailsActivity activity;

    OrderDetailsReturnClickListener(MyOrdersDetailsActivity orderDetailsActivity) {
		activity = orderDetailsActivity;
	}

	public void onClick(View view) {
		Intent returnIntent = new Intent(view.getContext()
				.getApplicationContext(), ReturnOrderActivity.class);
		activity.startActivity(returnIntent);
	}
}
