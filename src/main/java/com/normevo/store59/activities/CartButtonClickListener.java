/*
 * Opens the shopping cart screen by starting MainActivityContainer with a JSON feature
 * description. Any failure, such as a JSON error, is reported through ErrorReportTask.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class CartButtonClickListener
  implements android.view.View.OnClickListener
{
    final ProductDetailsActivity activity;
    
    CartButtonClickListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(View view)
    {
        try
        {
            // The JSON carries feature_name set to the cart title and container_id 2, and is
            // passed as the feature_details string extra.
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("feature_name", activity.getString(R.string.title_shopping_cart));
            jsonobject.put("container_id", "2");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivityContainer.class);
            intent.putExtra("feature_details", jsonobject.toString());
            // The activity is not finished, so the product screen stays underneath the cart.
            activity.startActivity(intent);
        }
        catch(Exception exception)
        {
            (new ErrorReportTask(activity, exception, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName())).execute(new String[0]);
        }
    }
}
