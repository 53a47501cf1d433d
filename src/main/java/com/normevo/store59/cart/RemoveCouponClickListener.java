/*
 * Puts the cart back into coupon-entry mode: the status text is cleared and hidden, the entry view
 * shown and the applied-coupon view hidden; no request is sent.
 */
package com.normevo.store59.cart;

import android.view.View;

class RemoveCouponClickListener implements View.OnClickListener {
    final CartPage fragment;

    RemoveCouponClickListener(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.couponStatusText.setText("");
        fragment.couponStatusText.setVisibility(View.GONE);
        fragment.enterCouponView.setVisibility(View.VISIBLE);
        fragment.appliedCouponView.setVisibility(View.GONE);
    }
}
