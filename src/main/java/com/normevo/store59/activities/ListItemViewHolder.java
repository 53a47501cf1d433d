/*
 * View holder for one product row in the single-column list. The constructor finds each child view
 * once and hides the add-to-cart button when the row is created. ProductListAdapter then fills the
 * remaining fields in onBindViewHolder and records the bound position. Any ID missing from the
 * inflated layout leaves its field null.
 */
package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store59.R;

public class ListItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapter position last bound to this holder, set by ProductListAdapter.
     */
    int position;
    ProgressBar progressBar;
    ImageView productImage;

    ImageView shareIcon;

    TextView nameText;
    View itemView;

    TextView priceText;
    TextView mrpText;
    TextView discountText;

    /**
     * Used by ProductListAdapter as the wishlist toggle in list mode, with the row position as its
     * tag.
     */
    ImageView removeIcon;

    LinearLayout outOfStockLayout;

    final ProductListAdapter adapter;

    public ListItemViewHolder(ProductListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.itemView = itemView;

        progressBar = (ProgressBar) itemView.findViewById(R.id.product_grid_item_image_progressBar);
        productImage = (ImageView) itemView.findViewById(R.id.imgView_product_image);
        nameText = (TextView) itemView.findViewById(R.id.txtView_product_name);
        priceText = (TextView) itemView.findViewById(R.id.txt_price_discounted);
        mrpText = (TextView) itemView.findViewById(R.id.txt_price_mrp);
        discountText = (TextView) itemView.findViewById(R.id.txt_discount_percent);
        removeIcon = (ImageView) itemView.findViewById(R.id.imgView_remove_product);
        shareIcon = (ImageView) itemView.findViewById(R.id.imageview_share_icon);

        // The button is looked up only to hide it, so no field keeps it. GONE also frees its space
        // in the row layout.
        Button cartButton = (Button) itemView.findViewById(R.id.btn_add_to_cart);
        cartButton.setVisibility(View.GONE);

        outOfStockLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_out_of_stock);
    }
}
