package com.normevo.store59.cart;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevo.store59.R;

/**
 * Styles the apply-coupon button by whether the text just changed is empty.
 */
class SearchTextWatcher implements TextWatcher {
    final CartPage fragment;

    SearchTextWatcher(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // i3 is the number of characters inserted; 0, e.g. from a deletion, gives the light style
        // even if text remains.
        if (i3 == 0) {
            fragment.applyCouponButton
                    .setBackgroundResource(R.drawable.selected_rectangle_light_border);
            fragment.applyCouponButton
                    .setTextColor(fragment.j()
                            .getColor(R.color.title_light_background));
        } else {
            fragment.applyCouponButton
                    .setBackgroundResource(R.drawable.selected_rectangle_border);
            fragment.applyCouponButton
                    .setTextColor(fragment.j()
                            .getColor(R.color.title_background_color));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
