package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wraps the search grid's shared footer view (progress and end-of-list text).
 */
class SearchFooterViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;

    SearchFooterViewHolder(ProductAdapter adapter, View itemView) {
        // The view is the adapter's single shared footer view, not one inflated per holder.
        super(itemView);
        this.adapter = adapter;
    }
}
