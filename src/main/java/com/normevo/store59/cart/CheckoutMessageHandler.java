/*
 * Delivers service replies for the checkout page: each message with what 16, the code
 * CheckoutWebViewFragment uses for every request, goes to handleResponse, and anything else is
 * ignored.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CheckoutMessageHandler extends Handler {


    final CheckoutWebViewFragment fragment;

    CheckoutMessageHandler(CheckoutWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                fragment.handleResponse(msg);
                break;
        }// end of switch
    }
}
