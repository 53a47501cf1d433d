/*
 * Decides what a tap on a top-level category row does. Rows with sub-categories return false, so
 * the expandable list does its own expand or collapse. Every other row is consumed and opens a
 * screen chosen by comparing its type, ignoring case, with string resources: a product list, a
 * product detail screen or a web page container. Any exception while building or starting these is
 * reported through ErrorReportTask instead of propagating.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.normevo.store59.R;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.ProductActivity;
import com.normevo.store59.activities.ProductDetailsActivity;

import org.json.JSONObject;

import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Handles taps on a category row: a category with sub-categories expands, one without opens its
 * target by type, as sub-category rows do.
 */
class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final CategoriesFragment fragment;

    ExpandableGroupClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        CategoryModel info = fragment.categories.get(groupPosition);
        // A null or empty sub-category list falls through to open the row's target instead of
        // expanding it.
        if (info.getSubCategories() != null && info.getSubCategories().size() > 0)
            return false;
        try {
            // A null type throws here and ends in the error report below.
            if (info.getType().equalsIgnoreCase(fragment.getString(R.string.category))) {
                Intent intent = new Intent(fragment.activity, ProductActivity.class);
                intent.putExtra("ID", info.getId());
                intent.putExtra(fragment.getString(R.string.title), info.getTitle());
                intent.putExtra(fragment.getString(R.string.categorymodel), info);
                fragment.startActivity(intent);
                // Only the product list branch applies the slide transition.
                fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
            } else if (info.getType().equalsIgnoreCase(fragment.getString(R.string.product))) {
                Intent intent = new Intent(fragment.activity, ProductDetailsActivity.class);
                // The detail screen gets the converted record under "TAG" with ID 0, the same pair
                // ProductItemClickListener sends.
                intent.putExtra("TAG", fragment.pluginDispatcher.fromRecord(info));
                intent.putExtra("ID", 0);
                fragment.startActivity(intent);
            } else if (info.getType().equalsIgnoreCase(fragment.getString(R.string.webview))
                    && !TextUtils.isEmpty(info.getUrl()) && !info.getUrl().equalsIgnoreCase("null")) {
                // Feature details for MainActivityContainer: the title (a single space when
                // empty), container id "4", the app details, and the URL nested under
                // elements_json.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("feature_name", TextUtils.isEmpty(info.getTitle()) ? " " : info.getTitle());
                jsonObj.put("container_id", "4");
                jsonObj.put("app_details", fragment.pluginDispatcher.buildAppInfo());
                JSONObject element = new JSONObject();
                element.put("webview_url", info.getUrl());
                jsonObj.put("elements_json", element);
                Intent intent = new Intent(fragment.activity, MainActivityContainer.class);
                intent.putExtra("feature_details", jsonObj.toString());
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            new ErrorReportTask(fragment.activity, e, fragment.getResources().getString(R.string.app_id),
                    fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        // True for every row without sub-categories, even when no type matched, so such rows never
        // expand.
        return true;
    }
}
