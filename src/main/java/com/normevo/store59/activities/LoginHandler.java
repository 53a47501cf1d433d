/*
 * Dispatches login service replies by message code. Code 8 goes to the customer response handler
 * and code 9 to the cart response handler; other codes are ignored.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                activity.onCustomerResponse(msg);
                break;
            case 9:
                activity.onCartResponse(msg);
                break;
        }
    }
}
