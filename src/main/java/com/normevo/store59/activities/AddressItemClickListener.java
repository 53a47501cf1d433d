/*
 * Marks the tapped address row as selected by storing its position in the MyAddressesActivity
 * adapter and forcing a redraw, so getView moves the selection icon to that row. Tapping the same
 * row again keeps it selected, because nothing clears the selection. Failures go to
 * ErrorReportTask.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class AddressItemClickListener implements OnItemClickListener {
	final MyAddressesActivity activity;

	AddressItemClickListener(MyAddressesActivity myAddressesActivity) {
		activity = myAddressesActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			activity.addressAdapter.selectedPosition = position;
			activity.addressAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			new ErrorReportTask(
					activity,
					e,
					activity.getResources().getString(R.string.app_id),
					activity.getResources().getString(R.string.api_key), getClass().getSimpleName())
					.execute();
		}
	}
}
