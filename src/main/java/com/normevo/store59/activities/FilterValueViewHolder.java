/*
 * Caches one list row's checkbox and label so that a recycled row can be refilled without looking
 * its views up again.
 */
package com.normevo.store59.activities;

import android.widget.CheckBox;
import android.widget.TextView;

class FilterValueViewHolder {
    final FilterValuesAdapter activity;
    CheckBox checkBox;
    TextView label;

    FilterValueViewHolder(FilterValuesAdapter activity) {
        this.activity = activity;
    }
}
