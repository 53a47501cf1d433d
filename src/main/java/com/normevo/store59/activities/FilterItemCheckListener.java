package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

/**
 * Toggles the value at this position when its checkbox is tapped and notifies the activity of the
 * new state.
 */
class FilterItemCheckListener implements View.OnClickListener {
    final FilterValuesAdapter adapter;
    final int position;
    final FilterValueViewHolder holder;

    FilterItemCheckListener(FilterValuesAdapter adapter, int position, FilterValueViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {
        try {
            plobalapps.android.baselib.c.f filterItem = adapter.filterCategory.c().get(position);
            // The model is flipped first and the checkbox is then set from the model, so both end
            // up in the same state.
            filterItem.a(!filterItem.d());
            this.adapter.activity.onFilterValueToggled(this.adapter.activity.activeCategory, filterItem.d());
            holder.checkBox.setChecked(filterItem.d());
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(this.adapter.activity, e, this.adapter.activity.getResources().getString(R.string.app_id), this.adapter.activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }
}
