/*
 * Handles taps on category rows in the search screen's expandable list. The tapped category is
 * read from the activity's categories list by group position. Categories with children let the
 * list expand them. A leaf category starts ProductActivity with its id, title and model, and the
 * tap is consumed.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * A category with sub-categories expands; one without opens its product list.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SearchProductActivity activity;

    GroupClickListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            CategoryModel category = activity.categories.get(groupPosition);
            if (category.getChildren() != null && category.getChildren().size() > 0) {
                // Returning false leaves the default expand or collapse of this group to the
                // ExpandableListView.
                return false;
            }
            Intent intent = new Intent(activity, ProductActivity.class);
            intent.putExtra("ID", category.getId());
            intent.putExtra(activity.getString(R.string.title), category.getTitle());
            intent.putExtra(activity.getString(R.string.categorymodel), category);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
        } catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        return true;
    }
}
