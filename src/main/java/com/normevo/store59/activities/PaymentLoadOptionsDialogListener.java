/*
 * Dialog button handler that loads payment options. When a connection is present, it shows a
 * progress dialog, sends request code 26 tagged with the list string resource and closes the
 * dialog; PaymentOptionsHandler passes the reply for that code to handlePaymentOptionsResponse.
 * When offline, it shows an alert and leaves the dialog open.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store59.R;

class PaymentLoadOptionsDialogListener implements DialogInterface.OnClickListener {
	final PaymentOptionsActivity activity;

	PaymentLoadOptionsDialogListener(PaymentOptionsActivity paymentOptionsActivity) {
		activity = paymentOptionsActivity;
	}

	public void onClick(DialogInterface dialog, int id) {

		if (activity.connectionDetector.isConnected()) {
			activity.progressDialog
					.setTitle(activity.getResources()
							.getString(R.string.loading_payment_options));
			activity.progressDialog.setMessage(activity.getResources().getString(
					R.string.please_wait_msg));
			activity.progressDialog.show();

			Bundle data = new Bundle();
			data.putSerializable("TAG", activity.getResources()
					.getString(R.string.list));
			activity.sendRequest(
					26, data);
			dialog.cancel();
		} else {
			activity.showAlert(activity.getResources().getString(
					R.string.internet_unavailble));
		}
	}
}
