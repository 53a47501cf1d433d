package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store59.R;

public class ProductGridViewHolder extends RecyclerView.ViewHolder {

	ImageView productImage;
	ProgressBar progressBar;
	TextView productName;
	TextView discountedPrice;
	TextView mrpPrice;
	TextView discountPercent;
	ImageView wishlistIcon;
	ImageView shareIcon;
	LinearLayout outOfStockLayout;
	int position;
	/**
	 * This field hides RecyclerView.ViewHolder's own itemView field; after the constructor, both
	 * refer to the same view.
	 */
	View itemView;
	final ProductAdapter adapter;

	public ProductGridViewHolder(ProductAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.itemView = itemView;
		progressBar = (ProgressBar) itemView.findViewById(R.id.product_grid_item_image_progressBar);
		productImage = (ImageView) itemView.findViewById(R.id.imgView_product_image);
		productName = (TextView) itemView.findViewById(R.id.txtView_product_name);
		discountedPrice = (TextView) itemView.findViewById(R.id.txt_price_discounted);
		mrpPrice = (TextView) itemView.findViewById(R.id.txt_price_mrp);
		discountPercent = (TextView) itemView.findViewById(R.id.txt_discount_percent);
		// The layout's remove-product image serves as this cell's wishlist toggle.
		wishlistIcon = (ImageView) itemView.findViewById(R.id.imgView_remove_product);
		shareIcon = (ImageView) itemView.findViewById(R.id.imageview_share_icon);
		Button addToCart = (Button) itemView.findViewById(R.id.btn_add_to_cart);
		// Every cell built by this holder hides the add-to-cart button. Each lookup expects its id
		// in the item layout; a missing id yields null, and for this button that fails right here.
		addToCart.setVisibility(View.GONE);
		outOfStockLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_out_of_stock);

	}

}
