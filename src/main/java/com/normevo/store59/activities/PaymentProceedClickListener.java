/*
 * Handles the proceed button on the payment screen. With an option selected and a connection
 * present, it passes the chosen PaymentOption to onPaymentOptionSelected. When offline, it shows
 * an alert, and with nothing selected it shows the select_payment_mode string as a toast.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.normevo.store59.R;

class PaymentProceedClickListener implements OnClickListener {

	final PaymentOptionsActivity activity;

    PaymentProceedClickListener(PaymentOptionsActivity paymentOptionsActivity) {
		activity = paymentOptionsActivity;
	}

	public void onClick(View view) {
		if (activity.paymentOptionsAdapter.selectedPosition != -1) {
			if (activity.connectionDetector.isConnected()) {
				activity.onPaymentOptionSelected(activity.paymentOptionsAdapter.paymentOptions
						.get(activity.paymentOptionsAdapter.selectedPosition));
			} else {
				activity.showAlert(activity.getResources()
						.getString(R.string.check_internet));
			}
		} else {
			activity.showToast(activity.getResources().getString(
					R.string.select_payment_mode));
		}
	}

}
