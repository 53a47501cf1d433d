/*
 * Dialog button handler bound to one PaymentOption. On click it shows a progress dialog and sends
 * request code 26. The bundle carries the option serialized under the get_view_type string and
 * that same string as TAG, which differs from the list string that
 * PaymentLoadOptionsDialogListener sends with the same code. Failures go to ErrorReportTask.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.PaymentOption;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class PaymentProceedDialogListener implements
		DialogInterface.OnClickListener {
	final PaymentOption option;
	final PaymentOptionsActivity activity;

	PaymentProceedDialogListener(PaymentOptionsActivity paymentOptionsActivity,
			PaymentOption paymentOption) {
		activity = paymentOptionsActivity;
		option = paymentOption;
	}

	public void onClick(DialogInterface dialog, int id) {
		try {
			activity.progressDialog.setTitle("Loading..");
			activity.progressDialog.setMessage(activity.getResources().getString(
					R.string.please_wait_msg));
			activity.progressDialog.show();

			Bundle data = new Bundle();
			data.putSerializable(
							activity.getResources()
									.getString(
											R.string.get_view_type),
							option);
			data.putString("TAG", activity
					.getResources().getString(
							R.string.get_view_type));
			activity.sendRequest(
					26, data);
		} catch (Exception e) {
			new ErrorReportTask(activity, e,
					activity.getResources().getString(R.string.app_id),
					activity.getResources().getString(R.string.api_key), getClass().getSimpleName())
					.execute();
		}
	}
}
