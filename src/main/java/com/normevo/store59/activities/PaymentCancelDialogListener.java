/*
 * Dialog button handler that cancels its dialog and then finishes PaymentOptionsActivity, leaving
 * the payment screen altogether.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;

class PaymentCancelDialogListener implements DialogInterface.OnClickListener {
	final PaymentOptionsActivity activity;

	PaymentCancelDialogListener(PaymentOptionsActivity paymentOptionsActivity) {
		activity = paymentOptionsActivity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.finish();
	}
}
