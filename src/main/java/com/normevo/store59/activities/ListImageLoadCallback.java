/*
 * Picasso callback for one list row's image. Success or failure both hide the row's spinner, and a
 * failure also restores the no-image drawable in the row.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

class ListImageLoadCallback implements com.squareup.picasso.Callback {

    final ListItemViewHolder holder;
    final ProductListAdapter adapter;

    ListImageLoadCallback(ProductListAdapter adapter, ListItemViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        holder.progressBar.setVisibility(View.GONE);
    }
}
