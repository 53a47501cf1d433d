/*
 * Dispatches messages for MyAddressesActivity by their what code: 22 goes to
 * handleAddressResponse, 31 goes to handleShippingCostResponse, and any other code is ignored.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class AddressesHandler extends Handler {

	final  MyAddressesActivity activity;

    AddressesHandler(MyAddressesActivity myAddressesActivity) {
		activity = myAddressesActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 22:
			activity.handleAddressResponse(message);
			break;

		case 31:
			activity.handleShippingCostResponse(message);
			break;
		}
	}
}
