/*
 * Handles a tap in the category list by making that category the active one. It builds a new
 * FilterValuesAdapter for the category and puts it on the values list. It then records the
 * position and the category on the activity and redraws the category list so the highlight moves.
 * Errors are reported, not thrown.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.AdapterView;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.FilterModel;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FilterActivity2 activity;

    CategoryItemClickListener(FilterActivity2 filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        FilterModel category;
        try {
            category = (FilterModel) activity.categories.get(position);
            activity.valuesAdapter = new FilterValuesAdapter(activity,category);
            activity.valuesListView.setAdapter(activity.valuesAdapter);
            // selectedPosition must be set before notifyDataSetChanged so that
            // CategoryAdapter.getView highlights this row.
            activity.selectedPosition = position;
            activity.activeCategory = category;
            activity.categoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }
    
}
