/*
 * Picasso callback for one grid card's image. On either outcome it hides the card's spinner, and
 * on failure it also puts back the no-image drawable.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.normevo.store59.R;

class GridImageLoadCallback implements com.squareup.picasso.Callback {

	final GridItemViewHolder holder;
    final ProductListAdapter adapter;

    GridImageLoadCallback(ProductListAdapter adapter, GridItemViewHolder holder)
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
