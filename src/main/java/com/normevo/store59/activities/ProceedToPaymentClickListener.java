/*
 * Moves from order confirmation to payment. It reads the Address that arrived in
 * OrderConfirmationActivity's own Intent under the add key and forwards it, together with the
 * activity's orderItems under the list key, to PaymentOptionsActivity. A missing address is passed
 * on as null, and the confirmation screen is not finished.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.Address;

class ProceedToPaymentClickListener implements OnClickListener {

	final OrderConfirmationActivity activity;

    ProceedToPaymentClickListener(OrderConfirmationActivity orderConfirmationActivity) {
		activity = orderConfirmationActivity;
	}

	public void onClick(View view) {
		Address selectedAddress = (Address) activity
				.getIntent()
				.getSerializableExtra(
						activity.getString(R.string.add));

		Intent paymentIntent = new Intent(activity.getApplicationContext(),
				PaymentOptionsActivity.class);
		paymentIntent.putExtra(activity.getString(R.string.add),
				selectedAddress);
		paymentIntent.putExtra(
				activity.getString(R.string.list),
				activity.orderItems);
		activity.startActivity(paymentIntent);
	}
}
