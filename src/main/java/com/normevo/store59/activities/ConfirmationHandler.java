/*
 * Routes messages for OrderConfirmationActivity on the looper of the thread that created it. Code
 * 27 goes to handleOrderResponse, and any other code is dropped without action.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ConfirmationHandler extends Handler {

	final OrderConfirmationActivity activity;

    ConfirmationHandler(OrderConfirmationActivity orderConfirmationActivity) {
		activity = orderConfirmationActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 27:
			activity.handleOrderResponse(message);
			break;

		}
	}
}
