/*
 * Opens FilterActivity2 for a result, passing the activity's current filter list as an extra under
 * the key read from R.string.list. The result comes back with request code 100.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class FilterClickListener implements View.OnClickListener {

	final ProductActivity activity;

    FilterClickListener(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		try {

			Intent intent = new Intent(v.getContext(),FilterActivity2.class);
			// A null filterList is replaced with an empty list and stored on the activity, so the
			// extra is never null and later reads see the same list.
			if(activity.filterList == null)
				activity.filterList = new ArrayList<>();
			intent.putExtra(activity.getString(R.string.list), activity.filterList);
			activity.startActivityForResult(intent, 100);
		}
		catch (Exception e) {
			new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
		}
	}
}
