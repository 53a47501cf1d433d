/*
 * Restyles the coupon apply button as the coupon field changes: a strong border and title color
 * after characters are inserted, a light border and color otherwise. The other two callbacks do
 * nothing.
 */
package com.normevo.store59.cart;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevo.store59.R;

class CouponTextWatcher implements TextWatcher {
    final CartPage fragment;

    CouponTextWatcher(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted; 0, e.g. from a deletion, gives the light style
        // even if text remains.
        if (count == 0) {
            fragment.applyCouponButton
                    .setBackgroundResource(R.drawable.selected_rectangle_light_border);
            fragment.applyCouponButton
                    .setTextColor(fragment.getResources()
                            .getColor(R.color.title_light_background));
        } else {
            // Typing one character gives count 1 and pasting "SAVE10" into the field gives count
            // 6; both land here.
            fragment.applyCouponButton
                    .setBackgroundResource(R.drawable.selected_rectangle_border);
            fragment.applyCouponButton
                    .setTextColor(fragment.getResources()
                            .getColor(R.color.title_background_color));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
