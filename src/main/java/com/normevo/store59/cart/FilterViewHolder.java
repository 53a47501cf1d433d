/*
 * Holds a filter row's label and checkbox, so FilterAdapter can rebind recycled rows without
 * findViewById lookups.
 */
package com.normevo.store59.cart;

import android.widget.CheckBox;
import android.widget.TextView;

class FilterViewHolder {
    TextView label;
    CheckBox checkBox;

    final FilterAdapter adapter;

    FilterViewHolder(FilterAdapter adapter) {
        this.adapter = adapter;
    }
}
