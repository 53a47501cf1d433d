/*
 * Opens EditAddressActivity for one address row and passes that row's Address under the TAG extra.
 * The position is fixed when AddressAdapter binds the row, so every bind creates a fresh listener.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class EditAddressClickListener implements OnClickListener {

	final int position;

    final AddressAdapter adapter;

    EditAddressClickListener(AddressAdapter addressAdapter, int position) {
		adapter = addressAdapter;
		this.position = position;
	}

	public void onClick(View view) {
		Intent editAddressIntent = new Intent(adapter.activity,
				EditAddressActivity.class);
		editAddressIntent.putExtra("TAG", adapter.addresses.get(position));
		adapter.activity.startActivity(editAddressIntent);
	}

}
