/*
 * Handles the apply button. If the filter changed and the device is connected, it returns the
 * activity's categories with RESULT_OK and finishes. If nothing changed, it returns
 * RESULT_CANCELED with an empty intent and finishes.
 */
package com.normevo.store59.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;

class FilterApplyClickListener implements View.OnClickListener {
    final FilterActivity2 activity;

    FilterApplyClickListener(FilterActivity2 filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFilterChanged()) {
            if (activity.connectionDetector.isConnected()) {
                Intent data = new Intent();
                data.putExtra(activity.getString(R.string.list), activity.categories);
                // The categories list travels under the R.string.list key.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                // A changed filter while offline shows a toast, keeps the screen open and sets no
                // result.
                activity.showToast(activity.getString(R.string.check_internet));
            }
        } else {
            Intent data = new Intent();
            // RESULT_CANCELED tells the caller nothing changed.
            activity.setResult(Activity.RESULT_CANCELED, data);
            activity.finish();
        }
    }
}
