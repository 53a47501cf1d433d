/*
 * Watches SearchProductActivity's category list and, near its end, asks the service for the next
 * page through the activity's sendRequest. Its guards read the activity's dataManager,
 * hasMorePages, categories and isLoading fields, and it shows loadMoreProgressBar while a page
 * loads.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.AbsListView;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Pages more categories in as the user nears the end of the search screen's category list.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {

    final SearchProductActivity activity;

    CategoryScrollListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 categories, first visible row 10 and 7 rows on screen, 10 + 7 + 3 = 20
        // reaches the size and a page is requested. onScroll fires on every scroll step, so this
        // test alone passes many times in a row.
        if (activity.dataManager.isLoadMoreEnabled() && activity.hasMorePages
                && activity.categories != null
                && firstVisibleItem + visibleItemCount + 3 >= activity.categories.size()) {
            try {
                // Search results are paged before the plain list; isLoading blocks repeats until
                // the reply clears it.
                if (!activity.isLoading && !activity.dataManager.isSearchComplete()) {
                    activity.isLoading = true;
                    activity.loadMoreProgressBar.setVisibility(View.VISIBLE);
                    activity.sendRequest(39, null);
                } else if (!activity.isLoading && !activity.dataManager.isListComplete()) {
                    activity.isLoading = true;
                    activity.loadMoreProgressBar.setVisibility(View.VISIBLE);
                    activity.sendRequest(40, null);
                }
            } catch (Exception e) {
                new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id),
                        activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }
}
