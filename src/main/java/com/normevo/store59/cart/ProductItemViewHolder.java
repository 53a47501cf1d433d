/*
 * Looks up the views of one home grid cell once, when the holder is created, so
 * ProductAdapter.onBindViewHolder can set them without searching on each bind. The wishlist and
 * share icons are hidden only here. Binding never touches them, so recycled cells keep them
 * hidden.
 */
package com.normevo.store59.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store59.R;

/**
 * Holds the views of one home grid cell (product_grid_item).
 */
class ProductItemViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;
    /**
     * Holds the same view as the inherited itemView; ProductAdapter attaches the cell's click
     * listener through it.
     */
    final View itemView;
    final TextView titleText;
    final ImageView productImage;
    final ProgressBar progressBar;
    final LinearLayout outOfStockLayout;
    final TextView priceText;
    final TextView mrpText;
    final TextView discountText;

    ProductItemViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        // Every id must exist in product_grid_item, or the matching field is null and the first
        // bind that uses it throws.
        progressBar = (ProgressBar) itemView.findViewById(R.id.product_grid_item_image_progressBar);
        titleText = (TextView) itemView.findViewById(R.id.txt_product_title);
        productImage = (ImageView) itemView.findViewById(R.id.imageview_product);
        outOfStockLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_out_of_stock);
        priceText = (TextView) itemView.findViewById(R.id.txt_price_discounted);
        mrpText = (TextView) itemView.findViewById(R.id.txt_price_mrp);
        discountText = (TextView) itemView.findViewById(R.id.txt_discount_percent);
        // The home grid has no wishlist or share action, so their icons are hidden.
        itemView.findViewById(R.id.imageview_wish_icon).setVisibility(View.GONE);
        itemView.findViewById(R.id.imageview_share_icon).setVisibility(View.GONE);
    }
}
