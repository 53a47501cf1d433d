/*
 * Handles taps on subcategory rows of the categories list. The tapped child is looked up in the
 * fragment's categories by group and child position. Its type, compared case-insensitively with
 * resource strings, picks the target. A category logs an analytics event and opens the product
 * list with a slide transition. A product opens product details, and a web view opens the
 * container activity with a JSON feature description. Errors are reported through ErrorReportTask.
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

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener{

    final CategoriesFragment fragment;

    ExpandableChildClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        try {
            // A group with null or empty subcategories ignores the tap; a child position past the
            // end of the list throws and is reported by the outer catch.
            if (fragment.categories.get(groupPosition).getSubCategories() != null
                    && fragment.categories.get(groupPosition).getSubCategories().size() > 0) {
                CategoryModel info = fragment.categories.get(groupPosition)
                        .getSubCategories().get(childPosition);
                // A null entry at that position is skipped without a report.
                if (info != null) {
                    if (info.getType().equalsIgnoreCase(fragment.getString(R.string.category))) {
                        try {
                            // The event label joins the category ID and item ID: category 12 and
                            // id 34 give "cId_12_sId_34". An analytics failure is only printed and
                            // does not stop the navigation.
                            fragment.analytics.trackEvent(fragment.getString(R.string.category_productlist), fragment.getString(R.string.action_subcategory_click),
                                    "cId_" + info.getCategoryId()
                                            + "_sId_" + info.getId(), 1L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(fragment.activity, ProductActivity.class);
                        intent.putExtra("ID", info.getId());
                        // The title travels as its own extra under the title key.
                        intent.putExtra(fragment.getString(R.string.title),
                                info.getTitle());
                        String title = info.getTitle();
                        // Blanking the title just before putExtra means the model placed in the
                        // intent carries an empty title, and the title reaches the product list
                        // only as the separate extra above.
                        info.setTitle("");
                        intent.putExtra(fragment.getString(R.string.categorymodel),
                                info);
                        fragment.activity.startActivity(intent);
                        // The intent is sent, so the listed model gets its title back for the row
                        // and for a later tap.
                        info.setTitle(title);
                        // The transition is applied through the fragment's activity right after
                        // the product list is started.
                        fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);

                    } else if (info.getType()
                            .equalsIgnoreCase(fragment.getString(R.string.product))) {
                        try {
                            Intent intent = new Intent(fragment.activity,
                                    ProductDetailsActivity.class);
                            // The product goes only into the TAG extra from
                            // pluginDispatcher.fromRecord, with ID fixed at 0.
                            intent.putExtra("TAG", fragment.pluginDispatcher.fromRecord(info));
                            intent.putExtra("ID", 0);
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            new ErrorReportTask(fragment.activity, e, fragment.getResources().getString(
                                    R.string.app_id), fragment.getResources().getString(
                                    R.string.api_key), getClass().getSimpleName())
                                    .execute(new String[0]);
                        }
                    } else if (info.getType().equalsIgnoreCase(fragment.getString(R.string.webview))) {
                        try {
                            // A URL that is empty, null or the literal text "null" in any letter
                            // case opens nothing.
                            if (!TextUtils.isEmpty(info.getUrl()) && !info.getUrl().equalsIgnoreCase("null")) {
                                JSONObject jsonObj = new JSONObject();
                                // feature_name falls back to a single space when the title is
                                // empty.
                                if (!TextUtils.isEmpty(info.getTitle()))
                                    jsonObj.put("feature_name", info.getTitle());
                                else
                                    jsonObj.put("feature_name", " ");

                                // The JSON follows the shape CheckoutWebViewFragment reads, with
                                // webview_url inside elements_json.
                                jsonObj.put("container_id", "4");
                                jsonObj.put("app_details", fragment.pluginDispatcher.buildAppInfo());

                                JSONObject element = new JSONObject();
                                element.put("webview_url", info.getUrl());

                                jsonObj.put("elements_json", element);
                                Intent mainIntent = new Intent(fragment.activity,
                                        MainActivityContainer.class);
                                mainIntent.putExtra("feature_details", jsonObj.toString());
                                fragment.startActivity(mainIntent);
                            }
                        } catch (Exception ex) {
                            new ErrorReportTask(fragment.getActivity(), ex, fragment.getResources().getString(
                                    R.string.app_id),
                                    fragment.getResources().getString(
                                            R.string.api_key),
                                    getClass().getSimpleName()).execute(new String[0]);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            new ErrorReportTask(fragment.activity, ex, fragment.getResources().getString(
                    R.string.app_id), fragment.getResources().getString(
                    R.string.api_key), getClass().getSimpleName())
                    .execute(new String[0]);
        }
        // Returning false in every case leaves the click unconsumed for the list view.
        return false;
    }
}
