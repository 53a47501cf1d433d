/*
 * Click handler that opens EditAddressActivity from MyAddressesActivity with a bare Intent that
 * carries no extras, so no existing address is passed along.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AddAddressClickListener implements OnClickListener {

	final MyAddressesActivity activity;

    AddAddressClickListener(MyAddressesActivity myAddressesActivity) {
		activity = myAddressesActivity;
	}

	public void onClick(View view) {
		Intent addAddressIntent = new Intent(activity,
				EditAddressActivity.class);
		activity.startActivity(addAddressIntent);
	}
}
