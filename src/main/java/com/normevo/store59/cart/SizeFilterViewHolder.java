/*
 * Holds one size row's label and checkbox, stored as the row tag by SizeFilterAdapter.
 */
package com.normevo.store59.cart;

import android.widget.CheckBox;
import android.widget.TextView;

class SizeFilterViewHolder {
    TextView label;
    CheckBox checkBox;
    final SizeFilterAdapter adapter;

    SizeFilterViewHolder(SizeFilterAdapter sizeFilterAdapter) {
        adapter = sizeFilterAdapter;
    }
}
