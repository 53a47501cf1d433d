package com.normevo.store59.cart;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the views of a single colour row for recycling.
 */
class ColorFilterViewHolder {
    TextView label;
    CheckBox checkBox;
    /**
     * Back reference to the adapter. label and checkBox are filled in by getView.
     */
    final ColorFilterAdapter adapter;

    ColorFilterViewHolder(ColorFilterAdapter colorFilterAdapter) {
        adapter = colorFilterAdapter;
    }
}
