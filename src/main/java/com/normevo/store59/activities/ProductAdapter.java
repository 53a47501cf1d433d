/*
 * Adapts the search activity's product list to a grid plus one trailing footer, reading
 * activity.products live, so the count and footer position track that list. Product cells show
 * stock state, title, the first image, the wishlist heart, share and the first variant's prices.
 * Footer cells wrap the single footer view and bind nothing. One wishlist listener and one share
 * listener serve every row and find their row through the position stored in each icon's tag.
 */
package com.normevo.store59.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.store59.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.Variant;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Search results grid: the activity's products (view type 1) and one full-width footer row (type
 * 2) at the end.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owns the products, wishlist data and currency formatter that binding reads.
     */
    final SearchProductActivity activity;
    final Context context;
    /**
     * One shared view, so only one footer holder can show it at a time.
     */
    private final View footerView;
    private final com.squareup.picasso.Picasso imageLoader;
    /**
     * Both heart bitmaps are decoded once here and shared by every row.
     */
    private final Bitmap likeIcon;
    private final Bitmap likeIconHover;
    /**
     * One instance for all rows; it relies on the position tag set in bind.
     */
    private final SearchWishlistClickListener wishlistListener;
    private final SearchShareClickListener shareListener;

    public ProductAdapter(SearchProductActivity activity, View footerView, Context context) {
        this.activity = activity;
        this.footerView = footerView;
        this.context = context;
        imageLoader = com.squareup.picasso.Picasso.with(context);
        likeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon);
        likeIconHover = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon_hover);
        wishlistListener = new SearchWishlistClickListener(this);
        shareListener = new SearchShareClickListener(this);
    }

    /**
     * The footer row: one past the last product, or position 0 when there are none.
     */
    public boolean isFooter(int position) {
        // With 5 products, positions 0 to 4 are cells and 5 is the footer; with none, position 0
        // is the footer.
        return position == activity.products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 must match the checks in onCreateViewHolder and onBindViewHolder.
        return isFooter(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new SearchFooterViewHolder(this, footerView);
        }
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the grid.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_product_item, null);
        return new ProductGridViewHolder(this, layout);
    }

    @Override
    public int getItemCount() {
        // One more than the products for the footer; an empty list still yields 1.
        return activity.products.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders have nothing to bind.
        if (viewHolder.getItemViewType() != 1) {
            return;
        }
        ProductGridViewHolder holder = (ProductGridViewHolder) viewHolder;
        Product product = activity.products.get(position);
        holder.outOfStockLayout.setVisibility(product.isOutOfStock() ? View.VISIBLE : View.GONE);
        holder.productName.setText(TextUtils.isEmpty(product.getTitle()) ? "" : Html.fromHtml(product.getTitle()));

        ArrayList<ProductImage> images = product.getImages();
        // The placeholder is set first so a recycled cell never shows the previous product's
        // picture.
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        if (images != null && images.size() > 0) {
            // getDimension gives pixels, truncated here; the image is resized to that square and
            // center-cropped.
            int itemSize = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);
            holder.progressBar.setVisibility(View.VISIBLE);
            imageLoader.load(images.get(0).getImageUrl()).resize(itemSize, itemSize).centerCrop()
                    .into(holder.productImage, new SearchImageLoadCallback(this, holder));
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // The heart shows whether the product is already in the wishlist.
        holder.wishlistIcon.setImageBitmap(activity.dataManager.indexOf(product) != -1 ? likeIconHover : likeIcon);
        // The position at bind time is what the shared listeners read on click.
        holder.wishlistIcon.setTag(position);
        holder.wishlistIcon.setOnClickListener(wishlistListener);
        holder.shareIcon.setVisibility(View.VISIBLE);
        holder.shareIcon.setTag(position);
        holder.shareIcon.setOnClickListener(shareListener);

        // ORing the flag in is idempotent, so rebinding a recycled cell changes nothing.
        holder.mrpPrice.setPaintFlags(holder.mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        try {
            // The first variant supplies the price, discount and MRP shown.
            if (product.getVariants() != null && product.getVariants().size() > 0) {
                Variant variant = product.getVariants().get(0);
                holder.discountedPrice.setText(activity.dispatcher.formatCurrency(String.valueOf(variant.getPrice())));
                if (variant.getDiscountPercent() > 0) {
                    holder.discountPercent.setVisibility(View.VISIBLE);
                    // "#.##" drops trailing zeros, for example 20.0 gives "20" and 33.333 gives
                    // "33.33".
                    holder.discountPercent.setText(new DecimalFormat("#.##").format(variant.getDiscountPercent()) + "% off");
                    // The struck-through MRP appears only with a discount and a positive MRP.
                    if (variant.getMrp() > 0) {
                        holder.mrpPrice.setVisibility(View.VISIBLE);
                        holder.mrpPrice.setText(activity.dispatcher.formatCurrency(String.valueOf(variant.getMrp())));
                    } else {
                        holder.mrpPrice.setVisibility(View.GONE);
                    }
                } else {
                    holder.mrpPrice.setVisibility(View.GONE);
                    holder.discountPercent.setVisibility(View.GONE);
                }
            } else {
                holder.discountedPrice.setText("");
                holder.mrpPrice.setVisibility(View.GONE);
                holder.discountPercent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception here is reported, yet the click listener and position below are still
            // set.
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        // A new listener per bind captures this position's product.
        holder.itemView.setOnClickListener(new SearchProductDetailsClickListener(this, product));
        holder.position = position;
    }
}
