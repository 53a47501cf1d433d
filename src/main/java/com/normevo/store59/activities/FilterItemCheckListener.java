/*
 * Handles a click on a filter value's checkbox. It inverts the checked flag on the model value at
 * the stored position, then reports the new state for the activity's active category. Last, it
 * sets the checkbox from the model. Any failure, such as a stale position, is sent off as an error
 * report instead of propagating.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.LabelledValue;

class FilterItemCheckListener implements View.OnClickListener {
    final FilterValuesAdapter activity;
    final int position;
    final FilterValueViewHolder holder;

    FilterItemCheckListener(FilterValuesAdapter activity, int position, FilterValueViewHolder holder) {
        this.activity = activity;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {
        try {
            LabelledValue filterItem = activity.filterCategory.getValues().get(position);
            filterItem.setChecked(!filterItem.isChecked());
            this.activity.activity.onFilterValueToggled(this.activity.activity.activeCategory, filterItem.isChecked());
            // Setting the widget from the model keeps the two in agreement whatever the box showed
            // after the click.
            holder.checkBox.setChecked(filterItem.isChecked());
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this.activity.activity, e, this.activity.activity.getResources().getString(R.string.app_id), this.activity.activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }
}
