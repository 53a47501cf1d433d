/*
 * Opens the screen that matches the fragment's current banner when the banner is tapped. The
 * banner's type is compared case-insensitively with three resource strings. A category opens the
 * product list, a product opens product details, and a web view opens the container activity with
 * a JSON feature description. Any other type does nothing. Any exception, including one from a
 * null type, is reported through ErrorReportTask instead of escaping the click.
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

import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class CategoryBannerClickListener implements View.OnClickListener{

    final CategoriesFragment fragment;

    CategoryBannerClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tap reads fragment.bannerResponse at that moment, so the banner response must
            // already be set; a null response throws and is reported by the outer catch.
            if (fragment.bannerResponse.getType().equalsIgnoreCase(fragment.getString(R.string.category))) {
                CategoryModel object = fragment.bannerResponse.getCategory();
                Intent intent = new Intent(view.getContext(), ProductActivity.class);
                intent.putExtra("ID", fragment.bannerResponse.getId());
                intent.putExtra(fragment.getString(R.string.title), fragment.bannerResponse.getTitle());
                // The category model is optional; without it the product list gets only the ID and
                // the title.
                if (object != null) {
                    intent.putExtra(fragment.getString(R.string.categorymodel), object);
                }
                fragment.startActivity(intent);
            } else if (fragment.bannerResponse.getType().equalsIgnoreCase(fragment.getString(R.string.product))) {
                try {
                    Intent intent = new Intent(fragment.activity, ProductDetailsActivity.class);
                    // The product goes only into the TAG extra built by
                    // pluginDispatcher.fromEntry, with ID fixed at 0; a failure here is reported
                    // by this inner catch and never reaches the outer one.
                    intent.putExtra("TAG", fragment.pluginDispatcher.fromEntry(fragment.bannerResponse));
                    intent.putExtra("ID", 0);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    new ErrorReportTask(fragment.activity, e, fragment.getResources().getString(
                            R.string.app_id), fragment.getResources().getString(
                            R.string.api_key), getClass().getSimpleName())
                            .execute(new String[0]);
                }
            } else if (fragment.bannerResponse.getType().equalsIgnoreCase(fragment.getString(R.string.webview))) {
                try {
                    // An empty or null URL skips the launch silently.
                    if (!TextUtils.isEmpty(fragment.bannerResponse.getUrl())) {
                        // Builds the feature_details shape that CheckoutWebViewFragment parses:
                        // feature_name, container_id and app_details, plus an elements_json object
                        // holding webview_url.
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("feature_name", fragment.bannerResponse.getTitle());
                        jsonObj.put("container_id", "4");
                        jsonObj.put("app_details", fragment.pluginDispatcher.buildAppInfo());

                        JSONObject element = new JSONObject();
                        element.put("webview_url", fragment.bannerResponse.getUrl());
                        jsonObj.put("elements_json", element);

                        Intent mainIntent = new Intent(fragment.activity,
                                MainActivityContainer.class);
                        mainIntent.putExtra("feature_details", jsonObj.toString());
                        fragment.startActivity(mainIntent);
                    }
                } catch (Exception ex) {
                    new ErrorReportTask(fragment.getActivity(), ex, fragment.getResources().getString(
                            R.string.app_id), fragment.getResources().getString(
                            R.string.api_key), getClass().getSimpleName())
                            .execute(new String[0]);
                }
            }
        }
        catch (Exception ex) {
            new ErrorReportTask(fragment.getActivity(), ex, fragment.getResources().getString(
                    R.string.app_id),
                    fragment.getResources().getString(R.string.api_key),
                    getClass().getSimpleName())
                    .execute(new String[0]);
        }
    }
}
