/*
 * Refreshes the categories fragment when a broadcast reports changed collections, choosing by the
 * type extra compared case-insensitively with resource strings. Category and smart-collection
 * updates always refresh. A custom-collection update refreshes only when its size extra is exactly
 * 50, and a missing size counts as 0. A null or unknown type refreshes nothing; the null case
 * throws inside the try and is reported.
 */
package com.normevo.store59.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CollectionUpdateReceiver extends BroadcastReceiver {
    final CategoriesFragment fragment;

    public CollectionUpdateReceiver(CategoriesFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        try {
            if (type.equalsIgnoreCase(fragment.getString(R.string.category))) {
                fragment.showCategories();

            } else if (type.equalsIgnoreCase(fragment.getString(R.string.custom_collection))) {
                int size = intent.getIntExtra("size", 0);
                if (size == 50) {
                    fragment.showCategories();
                }
            } else if (type.equalsIgnoreCase(fragment.getString(R.string.smart_collection))) {
                fragment.showCategories();

            }
        } catch (Exception ex) {
            new ErrorReportTask(fragment.activity, ex, fragment.getResources().getString(
                    R.string.app_id), fragment.getResources().getString(
                    R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }

    }
}
