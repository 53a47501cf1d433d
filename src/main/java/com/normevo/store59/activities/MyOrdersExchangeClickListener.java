/*
 * Starts ExchangeOrderActivity from MyOrdersActivity with no extras. The Intent is built on the
 * clicked view's application context but launched through the activity.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyOrdersExchangeClickListener implements OnClickListener {

	 final MyOrdersActivity activity;

    MyOrdersExchangeClickListener(MyOrdersActivity orderActivity) {
		activity = orderActivity;
	}

	public void onClick(View view) {
		Intent exchangeIntent = new Intent(view.getContext()
				.getApplicationContext(), ExchangeOrderActivity.class);
		activity.startActivity(exchangeIntent);
	}
}
