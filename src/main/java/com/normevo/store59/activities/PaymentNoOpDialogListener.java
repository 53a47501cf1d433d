/*
 * Dialog button handler for PaymentOptionsActivity whose onClick performs no action of its own.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;

class PaymentNoOpDialogListener implements DialogInterface.OnClickListener {
	final PaymentOptionsActivity activity;

	PaymentNoOpDialogListener(PaymentOptionsActivity paymentOptionsActivity) {
		activity = paymentOptionsActivity;
	}

	public void onClick(DialogInterface dialog, int id) {

	}
}
