/*
 * Holds the views of one wishlist row, looked up once in the constructor so bindWishListItem can
 * set them directly on every bind.
 */
package com.normevo.store59.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store59.R;

public class WishListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Sale price text; mrpPrice is the struck-through list price.
     */
    TextView discountedPrice;
    TextView mrpPrice;
    TextView discountPercent;
    Button addToCartButton;
    ImageView productImage;
    ProgressBar imageProgress;
    TextView productName;
    ImageView removeButton;

    /**
     * Whole-row area whose click opens product details.
     */
    RelativeLayout favoriteLayout;

    // Share Button
    RelativeLayout actionLayout;
    /**
     * Sits inside actionLayout, which bindWishListItem shows only for the zepo theme.
     */
    ImageView shareButton;

    /**
     * Adapter position from the last bind, written by bindWishListItem.
     */
    int position;
    /**
     * Hides ViewHolder's own itemView field; both hold the same view, since the constructor passes
     * it to super and stores it here.
     */
    View itemView;
    final WishListAdapter adapter;

    /**
     * Each lookup expects wishlist_item to contain the id; a missing one leaves the field null.
     */
    public WishListViewHolder(WishListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        favoriteLayout = (RelativeLayout) itemView.findViewById(R.id.layout_favorite_item);

        imageProgress = (ProgressBar) itemView.findViewById(R.id.product_grid_item_image_progressBar);
        discountedPrice = (TextView) itemView.findViewById(R.id.txt_price_discounted);
        mrpPrice = (TextView) itemView.findViewById(R.id.txt_price_mrp);
        discountPercent = (TextView) itemView.findViewById(R.id.txt_discount_percent);
        addToCartButton = (Button) itemView.findViewById(R.id.btn_add_to_cart);
        productImage = (ImageView) itemView.findViewById(R.id.imgView_product_image);
        productName = (TextView) itemView.findViewById(R.id.txtView_product_name);
        removeButton = (ImageView) itemView.findViewById(R.id.imgView_remove_product);

        shareButton = (ImageView) itemView.findViewById(R.id.imageview_share_icon);

        actionLayout = (RelativeLayout) itemView.findViewById(R.id.actionLayout);
    }
}
