/*
 * View holder for one product card in the two-column grid. The constructor looks up each child
 * view once, so binding can reuse the references instead of searching the view tree again.
 * ProductListAdapter fills these fields in onBindViewHolder and records the bound position there.
 * Every ID must exist in the inflated layout, or findViewById leaves that field null.
 */
package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store59.R;

public class GridItemViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    TextView titleText;
    ImageView productImage;
    ImageView wishIcon;
    ProgressBar progressBar;
    /**
     * Adapter position last bound to this holder, written by ProductListAdapter during binding.
     */
    int position;

    /**
     * Overlay shown for out-of-stock products; the grid hides it with INVISIBLE, so it keeps its
     * space in the card.
     */
    LinearLayout outOfStockLayout;

    ImageView shareIcon;

    TextView priceText;
    TextView mrpText;
    TextView discountText;

    final ProductListAdapter adapter;

    public GridItemViewHolder(ProductListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.itemView = itemView;
        progressBar = (ProgressBar) itemView.findViewById(R.id.product_grid_item_image_progressBar);
        titleText = (TextView) itemView.findViewById(R.id.txt_product_title);
        productImage = (ImageView) itemView.findViewById(R.id.imageview_product);
        wishIcon = (ImageView) itemView.findViewById(R.id.imageview_wish_icon);
        outOfStockLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_out_of_stock);
        shareIcon = (ImageView) itemView.findViewById(R.id.imageview_share_icon);

        priceText = (TextView) itemView.findViewById(R.id.txt_price_discounted);
        mrpText = (TextView) itemView.findViewById(R.id.txt_price_mrp);
        discountText = (TextView) itemView.findViewById(R.id.txt_discount_percent);

    }
}
