/*
 * Handles a tap on a payment option. It records the position in PaymentOptionsAdapter and redraws,
 * so the selection icon moves to that row. It then copies that option's sub-modes into the
 * activity's subPaymentModes and asks the activity to show them. Failures go to ErrorReportTask.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.PaymentOption;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class PaymentModeItemClickListener implements OnItemClickListener {
	final PaymentOptionsActivity activity;

	PaymentModeItemClickListener(PaymentOptionsActivity paymentOptionsActivity) {
		activity = paymentOptionsActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			activity.paymentOptionsAdapter.selectedPosition = position;
			activity.paymentOptionsAdapter.notifyDataSetChanged();

			PaymentOption option = activity.paymentOptionsAdapter.paymentOptions
					.get(activity.paymentOptionsAdapter.selectedPosition);
			// The list is cleared first, so only the tapped option's sub-modes remain. Copying
			// them one by one keeps the activity's list object the same for anything that already
			// holds it.
			activity.subPaymentModes.clear();
			ArrayList subModes = option.getSubModes();

			for (int i = 0; i < subModes.size(); i++) {
				activity.subPaymentModes.add(subModes.get(i));
			}
			activity.showSubPaymentModes();
		} catch (Exception e) {
			new ErrorReportTask(activity, e,
					activity.getResources().getString(R.string.app_id),
					activity.getResources().getString(R.string.api_key), getClass().getSimpleName())
					.execute();
		}
	}
}
