/*
 * Takes the user from the cart to the favourites list; how it gets there depends on which activity
 * holds the cart fragment.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;
import com.normevo.store59.activities.MainActivityContainer;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class CartFavouritesClickListener implements View.OnClickListener {
    final CartPage fragment;

    CartFavouritesClickListener(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String activityName = fragment.getActivity().getClass().getSimpleName();
            // Inside MainActivityContainer a fresh MainActivityContainer is started with a JSON
            // feature description; under any other activity the host is told to switch tabs
            // instead.
            if (activityName.equalsIgnoreCase("MainActivityContainer")) {
                JSONObject detailObject = new JSONObject();
                detailObject.put("feature_name", fragment.getString(R.string.label_favorite));
                // The container id is put in as the string "5", not as a number.
                detailObject.put("container_id", String.valueOf(5));
                Intent intent = new Intent(fragment.getActivity().getApplicationContext(), MainActivityContainer.class);
                intent.putExtra("feature_details", detailObject.toString());
                fragment.startActivity(intent);
            } else {
                // Event change_tab_to_favourite, sent under the config_shop_profile string.
                fragment.host.sendEvent(fragment.getResources().getString(R.string.config_shop_profile), "change_tab_to_favourite");
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException from put, is reported through ErrorReportTask
            // instead of thrown.
            new ErrorReportTask(fragment.getActivity(), e,
                    fragment.getResources().getString(R.string.app_id),
                    fragment.getResources().getString(R.string.api_key),
                    getClass().getSimpleName()).execute(new String[0]);
        }
    }
}
