package com.normevo.store59.activities;

import android.support.v7.widget.GridLayoutManager;

/**
 * The search grid's footer row takes the full width; result cells take one span.
 */
class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SearchProductActivity activity;

    SearchSpanSizeLookup(SearchProductActivity searchProductActivity) {
        activity = searchProductActivity;
    }

    /**
     * The footer spans the grid's current span count, so it stays full width whatever the column
     * count.
     */
    public int getSpanSize(int position) {
        return activity.productAdapter.isFooter(position) ? activity.gridLayoutManager.getSpanCount() : 1;
    }
}
