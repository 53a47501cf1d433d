/*
 * Starts the coupon flow from the apply button by sending request 8 to the cart fragment, tagged
 * with the is_user_loged_in string.
 */
package com.normevo.store59.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;

class ApplyCouponClickListener implements View.OnClickListener {
    final CartPage fragment;

    ApplyCouponClickListener(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A blank or whitespace-only coupon field sends nothing.
        if (!TextUtils.isEmpty(fragment.couponEditText.getText()
                .toString().trim())) {
            Bundle args = new Bundle();
            args.putString("TAG",
                    fragment.getString(R.string.is_user_loged_in));
            fragment.sendRequest(8, args);
        }
    }
}
