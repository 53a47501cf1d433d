/*
 * Continues from the address list. With a row selected, it shows a progress dialog and sends
 * request code 22 carrying the chosen Address; AddressesHandler routes the reply for that code to
 * handleAddressResponse. With nothing selected, it shows a toast asking the user to add an
 * address.
 */
package com.normevo.store59.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.normevo.store59.R;

class AddressProceedClickListener implements OnClickListener {

	 final MyAddressesActivity activity;

    AddressProceedClickListener(MyAddressesActivity myAddressesActivity) {
		activity = myAddressesActivity;
	}

	public void onClick(View view) {
		if (activity.addressAdapter.selectedPosition != -1) {
			activity.progressDialog.setTitle(activity.getResources().getString(
					R.string.check_pincode));
			activity.progressDialog.setMessage(activity.getResources().getString(
					R.string.please_wait_msg));
			activity.progressDialog.show();
			Bundle data = new Bundle();
			// The same add string resource serves as the TAG value and as the key under which the
			// Address is serialized.
			data.putString("TAG", activity.getString(R.string.add));
			data.putSerializable(activity.getString(R.string.add),
					activity.addressAdapter.addresses.get(activity.addressAdapter.selectedPosition));
			activity.sendRequest(
					22, data);
		} else {
			activity.showToast("Please add address for delivery.");
		}
	}
}
