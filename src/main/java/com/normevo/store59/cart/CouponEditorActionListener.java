/*
 * Lets the keyboard's done key apply the coupon the way the apply button does, sending request 8
 * when the field holds non-blank text.
 */
package com.normevo.store59.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.normevo.store59.R;

class CouponEditorActionListener implements TextView.OnEditorActionListener {
    final CartPage fragment;

    CouponEditorActionListener(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other actions return false, so the system still handles them.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(fragment.couponEditText
                    .getText().toString().trim())) {
                Bundle args = new Bundle();
                args.putString("TAG",
                        fragment.getString(R.string.is_user_loged_in));
                fragment.sendRequest(8, args);
            }
            // Done is consumed even when the field is blank and nothing is sent.
            handled = true;
        }
        return handled;
    }
}
