package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;

/**
 * Handler kept by the cart page for its coupon section; it posts nothing of its own.
 */
@SuppressLint("HandlerLeak")
class CouponHandler extends Handler {

    /**
     * This class does not override handleMessage, so any message gets default handling.
     */
    final CartPage fragment;

    CouponHandler(CartPage fragment) {
        this.fragment = fragment;
    }
}
