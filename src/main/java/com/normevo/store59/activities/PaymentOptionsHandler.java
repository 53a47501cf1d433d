/*
 * Routes messages for PaymentOptionsActivity. Only code 26 is handled, and it goes to
 * handlePaymentOptionsResponse; both the option list load and the view type request send that
 * code.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class PaymentOptionsHandler extends Handler {

	final PaymentOptionsActivity activity;

    PaymentOptionsHandler(PaymentOptionsActivity paymentOptionsActivity) {
		activity = paymentOptionsActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 26:
			activity.handlePaymentOptionsResponse(message);
			break;
		}
	}
}
