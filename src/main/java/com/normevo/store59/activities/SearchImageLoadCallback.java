/*
 * Loader callback for one grid cell: it hides the cell's spinner when loading ends and, on
 * failure, puts the no-image placeholder back.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

/**
 * Picture-loading callback for search result cells: a() runs on success and b() on failure.
 */
class SearchImageLoadCallback implements com.squareup.picasso.Callback {

    final ProductAdapter adapter;
    final ProductGridViewHolder holder;

    SearchImageLoadCallback(ProductAdapter adapter, ProductGridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // Restores the placeholder that bind set before the load started.
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        holder.progressBar.setVisibility(View.GONE);
    }
}
