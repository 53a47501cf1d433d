/*
 * Picasso callback for one wishlist row's thumbnail: it hides the row's loading spinner when the
 * load ends either way, and on failure puts the no-image icon into the row's image view.
 */
package com.normevo.store59.cart;

import android.view.View;
import android.widget.ProgressBar;

import com.normevo.store59.R;

class ThumbnailLoadCallback extends ru.truba.touchgallery.ProgressCallback {
    final WishListAdapter adapter;
    final WishListViewHolder holder;

    ThumbnailLoadCallback(WishListAdapter adapter, ProgressBar progressBar, WishListViewHolder holder) {
        super(progressBar);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // The spinner reference comes from the base ProgressCallback and may be null.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
    }
}
