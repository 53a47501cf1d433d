/*
 * Click handler for the remove area of an address row. A click only shows a fixed toast through
 * MyAddressesActivity and changes nothing.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.view.View.OnClickListener;

class UnavailableClickListener implements OnClickListener {

	final AddressAdapter adapter;

	UnavailableClickListener(AddressAdapter addressAdapter) {
		adapter = addressAdapter;
	}

	public void onClick(View view) {
		adapter.activity.showToast("API is not available!!");
	}
}
