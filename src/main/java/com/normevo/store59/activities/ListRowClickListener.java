/*
 * Handles a row tap by re-binding only that row through CategoryAdapter.refreshItemAt, rather than
 * redrawing the whole list. refreshItemAt reports its own errors; this catch reports anything
 * thrown before that call.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.AdapterView;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class ListRowClickListener implements AdapterView.OnItemClickListener {
    final FilterActivity2 activity;

    ListRowClickListener(FilterActivity2 filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        try {
            activity.categoryAdapter.refreshItemAt(position);
        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);

        }
    }
}
