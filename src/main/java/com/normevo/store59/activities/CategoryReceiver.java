/*
 * Reloads the owning SearchProductActivity's categories for three change kinds: category, smart
 * collection and custom collection. The broadcast's type is compared with those labels ignoring
 * case, and any other type is ignored.
 */
package com.normevo.store59.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Refreshes the search screen's categories when a "category_broadcast" says they changed.
 */
class CategoryReceiver extends BroadcastReceiver {

    final SearchProductActivity activity;

    CategoryReceiver(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a type extra this is null, so the first equalsIgnoreCase throws inside the try
        // and the exception is reported instead of escaping the receiver.
        String type = intent.getStringExtra("type");
        try {
            // Custom collections refresh only for a full page of 50, as on the categories tab.
            if (type.equalsIgnoreCase(activity.getString(R.string.category))
                    || type.equalsIgnoreCase(activity.getString(R.string.smart_collection))
                    || (type.equalsIgnoreCase(activity.getString(R.string.custom_collection))
                    && intent.getIntExtra("size", 0) == 50)) {
                activity.loadCategories();
            }
        } catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
