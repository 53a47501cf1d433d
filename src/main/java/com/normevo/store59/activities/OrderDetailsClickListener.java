/*
 * Opens MyOrdersDetailsActivity from the orders list. The Intent is built on the clicked view's
 * application context and carries no order data.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OrderDetailsClickListener implements OnClickListener {

	final MyOrdersActivity activity;

    OrderDetailsClickListener(MyOrdersActivity orderActivity) {
		activity = orderActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(view.getContext().getApplicationContext(),
				MyOrdersDetailsActivity.class);
		activity.startActivity(intent);
	}
}
