/*
 * Fills the wishlist RecyclerView from the host fragment's favourites list, one row per favourite.
 * Each bind loads the product's first image through Picasso, shows the first variant's price, list
 * price and discount, and wires remove, add-to-cart, share and open-details actions, tagging
 * buttons with the row position. The "zepo" theme swaps the add-to-cart button for the share
 * layout.
 */
package com.normevo.store59.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.store59.R;

import java.text.DecimalFormat;

import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.Variant;
import plobalapps.android.baselib.util.AppConfig;

public class WishListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the favourites list, resources, price formatter, activity and remove listener.
     */
    final ProfilePageFragment fragment;
    final Context context;
    /**
     * One instance each, shared by all rows.
     */
    private AddToCartClickListener addToCartListener = null;
    private ShareProductClickListener shareListener = null;
    private com.squareup.picasso.Picasso imageLoader;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createViewHolder, which ignores viewType.
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWishListItem((WishListViewHolder) holder, position);
    }

    public WishListAdapter(ProfilePageFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        // One Picasso instance for the context, reused for every row's image.
        imageLoader = com.squareup.picasso.Picasso.with(this.context);
        addToCartListener = new AddToCartClickListener(fragment);
        Log.d(fragment.logTag, "WishListRecyclerDataAdapter created in constructor");
        shareListener = new ShareProductClickListener(fragment);
    }

    /**
     * Updates the Data on the screen
     */
    public void updateData() {
        notifyDataSetChanged();
    }

    /**
     * Instantiates the View Holder
     */
    public WishListViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the row's root element are not
        // applied.
        View itemView = LayoutInflater.from(fragment.activity).inflate(R.layout.wishlist_item, null);
        return new WishListViewHolder(this, itemView);
    }

    /**
     * Binds the data to the holder items
     */
    public void bindWishListItem(WishListViewHolder holder, int position) {
        // position indexes fragment.favourites, the same list getItemCount counts.
        Product favouriteProduct = fragment.favourites.get(position).getProduct();

        /*
        Color for remove button
         */
        holder.removeButton.setColorFilter(fragment.getResources().getColor(R.color.img_remove_color));


        // Only the first image is used; no images or a null first entry hide the spinner and show
        // the no-image icon.
        if (favouriteProduct.getImages() != null && favouriteProduct.getImages().size() > 0) {
            ProductImage productImage = favouriteProduct.getImages().get(0);
            if (productImage != null) {
                String imageUrl = productImage.getUrl();

                // Target size from the fav_item dimensions, in pixels, truncated to whole numbers.
                int width = (int) fragment.getResources().getDimension(R.dimen.fav_item_width);
                int height = (int) fragment.getResources().getDimension(R.dimen.fav_item_height);

                // centerCrop fills the target box and crops what overflows.
                imageLoader.load(imageUrl)
                        .resize(width, height).centerCrop()
                        .into(holder.productImage, new ThumbnailLoadCallback(this, holder.imageProgress, holder));
            } else {
                holder.imageProgress.setVisibility(View.GONE);
                holder.productImage.setImageResource(R.drawable.icon_product_no_image);
            }
        } else {
            holder.imageProgress.setVisibility(View.GONE);
            holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        }

        // Setting Product Name
        if (!TextUtils.isEmpty(favouriteProduct.getTitle())) {
            // Titles may hold HTML, which Html.fromHtml renders as styled text.
            holder.productName.setText(Html.fromHtml(favouriteProduct.getTitle()));
        } else {
            holder.productName.setText("");
        }

        // Prices come from the first variant only.
        if (favouriteProduct.getVariants() != null && favouriteProduct.getVariants().size() > 0) {
            Variant firstVariant = favouriteProduct.getVariants().get(0);

            // Product Discounted price
            float mrp = firstVariant.getMrpPrice();
            float price = firstVariant.getPrice();
            // Formatted from the float's String.valueOf text, so 12.5f reaches formatCurrency as
            // "12.5".
            holder.discountedPrice.setText(fragment.priceFormatter.formatCurrency(String.valueOf(price)));

            // Product mrp price
            float discountPercent = firstVariant.getDiscountPercent();
            // A list price of zero or less hides that text.
            if (mrp > 0) {
                holder.mrpPrice.setVisibility(View.VISIBLE);
                holder.mrpPrice.setText(fragment.priceFormatter.formatCurrency(String.valueOf(mrp)));
            } else {
                holder.mrpPrice.setVisibility(View.GONE);
            }

            // Product discounted percent
            if (discountPercent > 0) {
                // "#.##" keeps at most two decimals and drops trailing zeros: 12.5 shows "12.5%
                // off" and 10.0 shows "10% off".
                String discountedPercent = new DecimalFormat("#.##").format(discountPercent);
                holder.discountPercent.setVisibility(View.VISIBLE);
                holder.discountPercent.setText(discountedPercent + "% off");
            } else {
                // Without a discount the list price is hidden too, even when above zero: list
                // price 20 with discount 0 shows only the price.
                holder.mrpPrice.setVisibility(View.GONE);
                holder.discountPercent.setVisibility(View.GONE);
            }

            // Both branches set text, enabled state and color, so a rebound row keeps nothing of
            // its last stock state.
            if (favouriteProduct.isOutOfStock()) {
                holder.addToCartButton.setText(R.string.outOfStock);
                holder.addToCartButton.setEnabled(false);
                holder.addToCartButton.setTextColor(fragment.getResources().getColor(R.color.tab_unselection_color));
            } else {
                holder.addToCartButton.setText(R.string.addToCart);
                holder.addToCartButton.setEnabled(true);
                holder.addToCartButton.setTextColor(fragment.getResources().getColor(R.color.title_background_color));
            }


            // Strike-through is OR-ed in on every bind; repeating it changes nothing.
            holder.mrpPrice.setPaintFlags(holder.mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // No variants: the price is blanked and the list price and discount hidden.
            holder.discountedPrice.setText("");
            holder.mrpPrice.setVisibility(View.GONE);
            holder.discountPercent.setVisibility(View.GONE);
        }

        // Setting on remove button click listener
        holder.removeButton.setTag(Integer.valueOf(position));
        holder.removeButton.setOnClickListener(fragment.removeClickListener);

        holder.addToCartButton.setTag(Integer.valueOf(position));



        /*
        *Display Share Button for the store's own theme and Add to Cart for other themes
         */

        if (AppConfig.getThemeName().equalsIgnoreCase("zepo")) {
            holder.addToCartButton.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            // Autoboxed to Integer like the other tags.
            holder.shareButton.setTag(position);
            holder.shareButton.setOnClickListener(shareListener);

        } else {

            holder.addToCartButton.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);
        }

        // Adding on add to cart button click listener
        holder.addToCartButton.setOnClickListener(addToCartListener);

        // Opening a Product Details Activity on Item Click
        holder.favoriteLayout.setOnClickListener(new WishListItemClickListener(this, favouriteProduct));

        // With position stored and the holder tagged on itemView, code holding only the row view
        // can reach its holder and index.
        holder.position = position;
        holder.itemView.setTag(holder);
    }

    /**
     * Returns the number of elements in the array
     */
    @Override
    public int getItemCount() {
        // Null or empty favourites give zero rows.
        if (fragment.favourites != null
                && fragment.favourites.size() > 0)
            return fragment.favourites.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a row is only ever recycled for the same position.
        return position;
    }
}
