/*
 * Turns a tap on a home banner into navigation chosen by the banner's type, matched
 * case-insensitively. Category and sub-category types open the product list with id, title and
 * category model. Product opens product details with the banner converted by the dispatcher. A web
 * view type with a real link opens the container with a JSON feature description, and any other
 * type does nothing. Each branch logs an analytics event first, and any exception is reported.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.ProductActivity;
import com.normevo.store59.activities.ProductDetailsActivity;

import org.json.JSONObject;

import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Opens the target of a tapped home banner page according to its type, as collection tiles do.
 */
class BannerClickListener implements View.OnClickListener {

    final ShopHomeFragment fragment;
    final BannerModel banner;

    BannerClickListener(ShopHomeFragment fragment, BannerModel banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null type throws here, and the catch below reports it.
            String type = banner.getType();
            if (type.equalsIgnoreCase(fragment.getString(R.string.category)) || type.equalsIgnoreCase(fragment.getString(R.string.sub_categories))) {
                // The event label is the banner's own type string.
                trackClick(type);
                Intent intent = new Intent(view.getContext(), ProductActivity.class);
                intent.putExtra("ID", banner.getId());
                intent.putExtra(fragment.getString(R.string.title), banner.getTitle());
                intent.putExtra(fragment.getString(R.string.categorymodel), banner.getCategoryModel());
                fragment.startActivity(intent);
                // Only this branch sets the slide transition.
                fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
            } else if (type.equalsIgnoreCase(fragment.getString(R.string.product))) {
                trackClick("Product Detail");
                Intent intent = new Intent(fragment.context, ProductDetailsActivity.class);
                intent.putExtra("TAG", fragment.pluginDispatcher.fromEntry(banner));
                // Same extras as a search result tap: the product under "TAG" and ID 0.
                intent.putExtra("ID", 0);
                fragment.startActivity(intent);
            } else if (type.equalsIgnoreCase(fragment.getString(R.string.webview))
                    && !TextUtils.isEmpty(banner.getLink()) && !banner.getLink().equalsIgnoreCase("null")) {
                // A web view type whose link is empty or the text "null" falls through and opens
                // nothing.
                trackClick("webview");
                JSONObject jsonObj = new JSONObject();
                // A missing title becomes a single space.
                jsonObj.put("feature_name", TextUtils.isEmpty(banner.getTitle()) ? " " : banner.getTitle());
                // Web pages use container id "4", while checkout uses "1".
                jsonObj.put("container_id", "4");
                jsonObj.put("app_details", fragment.pluginDispatcher.buildAppInfo());
                JSONObject element = new JSONObject();
                // The URL is nested inside elements_json rather than set at the top level.
                element.put("webview_url", banner.getLink());
                jsonObj.put("elements_json", element);
                Intent intent = new Intent(fragment.context, MainActivityContainer.class);
                intent.putExtra("feature_details", jsonObj.toString());
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    private void trackClick(String label) {
        // A non-numeric banner id only loses the analytics event, never the navigation.
        try {
            // The event is "banner-click" with the given label, the banner link and the id as a
            // numeric value.
            fragment.analyticsTracker.sendEvent("banner-click", label, banner.getLink(), Long.valueOf(banner.getId()).longValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
