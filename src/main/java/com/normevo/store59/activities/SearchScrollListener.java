package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Asks for the next page of search results when the grid is scrolled near its end.
 */
class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchProductActivity activity;

    SearchScrollListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll step, upward ones too, since the test ignores dy. Only
        // searchInProgress keeps requests from repeating.
        super.onScrolled(recyclerView, dx, dy);
        // Three rows early, as on the product list. searchInProgress stays set after the last
        // (empty) page, so the end of the results stops further requests.
        if (activity.gridLayoutManager.findLastVisibleItemPosition() + 3 >= activity.products.size() && !activity.searchInProgress) {
            try {
                // Before each request, the footer shows progress and hides the end-of-list text.
                activity.popularProgressBar.setVisibility(View.VISIBLE);
                activity.popularEndsTextView.setVisibility(View.GONE);
                activity.sendSearch();
            } catch (Exception e) {
                new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id),
                        activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }
}
