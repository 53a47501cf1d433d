/*
 * Routes each reply from the service to the cart page method for the request code in msg.what. It
 * runs on the looper of the thread that created the handler. Codes other than the eight listed are
 * ignored.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards service replies to the cart page by msg.what, which is the code of the request.
 */
@SuppressLint("HandlerLeak")
class CartMessageHandler extends Handler {

    final CartPage fragment;

    CartMessageHandler(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case passes the whole Message on, so the page reads the reply data from msg itself.
        switch (msg.what) {
            case 8:
                fragment.handleCouponCheck(msg);
                break;
            case 9:
                fragment.handleCartOperation(msg);
                break;
            case 17:
                fragment.handlePlaceOrder(msg);
                break;
            case 27:
                fragment.handleCartFetch(msg);
                break;
            case 30:
                fragment.handleCartUpdate(msg);
                break;
            case 31:
                fragment.handleValidateResult(msg);
                break;
            case 34:
                fragment.handleCouponVisibility(msg);
                break;
            case 35:
                fragment.handleCouponResponse(msg);
                break;
        }// end of switch
    }
}
