/*
 * Opens one dynamic more-page entry in a container activity. On tap it builds a wrapper JSON
 * object holding the tapped view's tag as feature name, a fixed container id of "3" and the
 * entry's own JSON. It passes the wrapper as a string extra and slides the new screen in. Any
 * exception on the way is sent to an error-report task instead of being thrown.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store59.R;
import com.normevo.store59.activities.MainActivityContainer;

import org.json.JSONObject;

class MoreItemClickListener implements View.OnClickListener {
    final MorePageFragment outerPage;
    final JSONObject moreObject;
    MoreItemClickListener(MorePageFragment morePageFragment,
                          JSONObject moreJsonObject) {
        outerPage = morePageFragment;
        moreObject = moreJsonObject;
    }
    @Override
    public void onClick(View view) {
        try {
            final JSONObject moreItemJsonObject = new JSONObject();
            // The tag is the entry title set by populateList, or an empty string when the entry
            // had no title.
            moreItemJsonObject.put("feature_name",
                    view.getTag());
            moreItemJsonObject.put("container_id",
                    "3");
            moreItemJsonObject.put("elements_json", moreObject);
            final Intent itemIntent = new Intent(
                    outerPage.getActivity().getApplicationContext(),
                    MainActivityContainer.class);
            // The wrapper travels as its string form because a JSONObject cannot be put into an
            // Intent extra directly.
            itemIntent.putExtra("feature_details",
                    moreItemJsonObject.toString());
            outerPage.getActivity().startActivity(itemIntent);
            outerPage.getActivity().overridePendingTransition(
                    R.anim.shopify_right_in,
                    R.anim.shopify_left_out);
        } catch (final Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(
                    outerPage.getActivity(),e,outerPage.getResources().getString(
                    R.string.app_id),outerPage.getResources().getString(
                    R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }
}
