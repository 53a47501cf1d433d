/*
 * Holds one filter row's label and checkbox, stored as the row tag by DiscountFilterAdapter to
 * avoid repeated lookups.
 */
package com.normevo.store59.cart;

import android.widget.CheckBox;
import android.widget.TextView;

class DiscountFilterViewHolder {
    TextView label;
    CheckBox checkBox;
    final DiscountFilterAdapter adapter;

    DiscountFilterViewHolder(DiscountFilterAdapter discountFilterAdapter) {
        adapter = discountFilterAdapter;
    }
}
