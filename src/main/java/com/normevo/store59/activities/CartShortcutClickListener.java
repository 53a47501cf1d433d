/*
 * Opens the shopping cart by relaunching the container activity with a JSON feature description
 * whose container id is "2". Any exception while building the JSON or starting the intent is
 * swallowed, so a failed click does nothing.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;

import org.json.JSONObject;

class CartShortcutClickListener implements View.OnClickListener {
    final MainActivityContainer activity;

    CartShortcutClickListener(MainActivityContainer activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("feature_name", activity.getString(R.string.title_shopping_cart));
            obj.put("container_id", "2");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivityContainer.class);
            intent.putExtra("feature_details", obj.toString());
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
