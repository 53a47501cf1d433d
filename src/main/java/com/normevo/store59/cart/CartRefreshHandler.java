package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;

/**
 * Handler kept by the cart page for its refreshes; it posts nothing of its own.
 */
@SuppressLint("HandlerLeak")
class CartRefreshHandler extends Handler {

    final CartPage fragment;

    /**
     * The no-argument Handler constructor binds the current thread's Looper.
     */
    CartRefreshHandler(CartPage fragment) {
        this.fragment = fragment;
    }
}
