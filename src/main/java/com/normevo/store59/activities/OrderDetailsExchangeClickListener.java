/*
 * From the order details screen, starts ExchangeOrderActivity with an Intent built on the clicked
 * view's application context and launched through MyOrdersDetailsActivity, carrying no extras.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OrderDetailsExchangeClickListener implements OnClickListener {

	final MyOrdersDetailsActivity activity;

    OrderDetailsExchangeClickListener( MyOrdersDetailsActivity orderDetailsActivity) {
		activity = orderDetailsActivity;
	}

	public void onClick(View view) {
		Intent exchangeIntent = new Intent(view.getContext()
				.getApplicationContext(), ExchangeOrderActivity.class);
		activity.startActivity(exchangeIntent);
	}
}
