/*
 * Handler that passes each message to a ProductActivity method chosen by the message's what code,
 * one method per code. Any code not listed goes to the base Handler.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Silences lint's warning about a non-static Handler; this class keeps a strong reference to the
 * activity for as long as it lives.
 */
@SuppressLint("HandlerLeak")
class ProductHandler extends Handler {

	final ProductActivity activity;

    ProductHandler(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 5:
				activity.handleProductList(msg);
				break;
			case 10:
				activity.handleItemUpdate(msg);
				break;
			case 12:
				activity.handleSortTypes(msg);
				break;
			case 13:
				activity.handleRefresh(msg);
				break;
			case 33:
				activity.handleFilterList(msg);
				break;
			case 34:
				activity.handleFilterVisibility(msg);
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
