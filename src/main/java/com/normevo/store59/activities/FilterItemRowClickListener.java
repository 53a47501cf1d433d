/*
 * Handles a click anywhere on a filter value row with the same toggle as the checkbox listener.
 * The model value at the position is inverted and the activity is told the new state for its
 * active category. The row's checkbox is then updated to match, and any failure is sent as an
 * error report.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.LabelledValue;

class FilterItemRowClickListener implements View.OnClickListener {
    final FilterValuesAdapter activity;
    final int position;
    final FilterValueViewHolder holder;

    FilterItemRowClickListener(FilterValuesAdapter activity, int position, FilterValueViewHolder holder) {
        this.activity = activity;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {
        try {
            LabelledValue filterItem = activity.filterCategory.getValues().get(position);
            filterItem.setChecked(!filterItem.isChecked());
            this.activity.activity.onFilterValueToggled(this.activity.activity.activeCategory, filterItem.isChecked());
            // Tapping the row rather than the box does not change the checkbox by itself, so it is
            // set here from the model.
            holder.checkBox.setChecked(filterItem.isChecked());
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this.activity.activity, e, this.activity.activity.getResources().getString(R.string.app_id), this.activity.activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }
}
