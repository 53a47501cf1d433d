/*
 * Opens the shopping cart screen when clicked. It builds a small JSON feature description, passes
 * it as a string extra to MainActivityContainer, and starts that screen from the ProductActivity
 * given at construction. Any failure becomes an error report instead of escaping the click.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class CartOpenClickListener implements View.OnClickListener {

	final ProductActivity activity;

    CartOpenClickListener(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		try {

			JSONObject featureMap = new JSONObject();
			featureMap.put("feature_name", activity.getString(R.string.title_shopping_cart));
			// container_id is put as the string "2", not as a number, so the reader sees a string
			// value.
			featureMap.put("container_id", "2");
			Intent i = new Intent(activity.getApplicationContext(), MainActivityContainer.class);
			// The JSON travels as plain text, so the receiving screen has to parse it back into an
			// object.
			i.putExtra("feature_details", featureMap.toString());
			activity.startActivity(i);
		}
		catch (Exception e) {
			new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
		}
	}
}
