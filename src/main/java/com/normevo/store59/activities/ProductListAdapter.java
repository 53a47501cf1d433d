/*
 * Feeds ProductActivity's productList into a RecyclerView, drawing each product as a grid card or
 * a list row depending on activity.gridView, plus one footer row after the last product. Binding
 * fills each row's title, first image, wishlist state, share icon and price fields. It also sets
 * the row position as the icons' tag, so the shared wishlist and share listeners can find the
 * product again. Images load through Picasso, with callbacks that clear the spinner or restore the
 * placeholder. The adapter reads the activity's list and flags on every call instead of copying
 * them, so it must be notified after productList changes.
 */
package com.normevo.store59.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.store59.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.Variant;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to build the Picasso instance and as the context for starting the product detail
     * screen.
     */
    final Context context;
    private com.squareup.picasso.Picasso imageLoader;
    /**
     * Shown on the wishlist icon when the product is not in cartStore; likeIconHover is shown when
     * it is. Both are decoded once and shared by all rows.
     */
    private Bitmap likeIcon;
    private Bitmap likeIconHover;

    final ProductActivity activity;

    private final int itemType = 1;
    /**
     * The one footer view, wrapped as the footer row instead of being inflated per holder.
     */
    private final View footerView;

    /**
     * One listener of each kind serves all rows; each reads the row position from the clicked
     * view's tag.
     */
    private WishlistClickListener wishlistListener;
    private ShareClickListener shareListener;

    public ProductListAdapter(ProductActivity activity, View footerView, Context context) {
        this.activity = activity;
        this.likeIcon = null;
        this.likeIconHover = null;
        this.wishlistListener = null;
        this.shareListener = null;

        this.context = context;
        this.footerView = footerView;
        imageLoader = com.squareup.picasso.Picasso.with(context);

        likeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon);
        likeIconHover = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon_hover);

        wishlistListener = new WishlistClickListener(this);
        shareListener = new ShareClickListener(this);
    }

    /**
     * The footer sits just past the last product. With 20 products, positions 0 to 19 are products
     * and 20 is the footer. A null or empty list leaves only position 0, which is then the footer.
     */
    public boolean isFooterPosition(int position) {
        boolean isFooter = false;
        if (activity.productList != null && activity.productList.size() > 0) {
            if (position == activity.productList.size())
                isFooter = true;
        } else {
            if (position == 0)
                isFooter = true;
        }

        return isFooter;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the footer and type 1 any product row; the create and bind methods switch
        // on these values.
        return isFooterPosition(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 or 2, so one of the cases below always sets vh.
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case 1:
                // The grid or list layout is fixed when a holder is created. Binding casts by the
                // current gridView, so the two must agree.
                if (activity.gridView) {
                    View layout = android.view.LayoutInflater.from((parent.getContext())).inflate(R.layout.product_grid_item, null);
                    vh = new GridItemViewHolder(this, layout);
                } else {
                    View layout = android.view.LayoutInflater.from((parent.getContext())).inflate(R.layout.product_list_item, null);
                    vh = new ListItemViewHolder(this, layout);
                }
                break;
            case 2:
                vh = new FooterViewHolder(this, footerView);
                break;
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of products, for the footer. With no products, the
        // footer alone gives a count of 1.
        int count = 1;
        if(activity.productList != null && activity.productList.size() > 0){
            count = activity.productList.size()+1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only product rows are bound; the footer view is left exactly as the activity set it up.
        switch (holder.getItemViewType()) {
            case 1:
                if (activity.gridView) {
                    GridItemViewHolder gridHolder = (GridItemViewHolder) holder;
                    // Here position is below productList.size(), since only the last position is
                    // the footer.
                    Product product = activity.productList.get(position);
                    // Visibility is set both ways because recycled holders keep the previous
                    // product's state. The grid uses INVISIBLE, so the card keeps its space.
                    if (product.isOutOfStock())
                        gridHolder.outOfStockLayout.setVisibility(View.VISIBLE);
                    else
                        gridHolder.outOfStockLayout.setVisibility(View.INVISIBLE);

                    // Empty or null titles clear any text left over from the product this holder
                    // showed before.
                    if (!TextUtils.isEmpty(product.getTitle()))
                        gridHolder.titleText.setText(Html.fromHtml(product.getTitle()));
                    else
                        gridHolder.titleText.setText("");

                    gridHolder.wishIcon.bringToFront();

                    ArrayList<ProductImage> images = product.getImages();
                    // The placeholder goes in first, so a recycled card does not show the old
                    // product's image while loading. It stays if the product has no images.
                    gridHolder.productImage.setImageResource(R.drawable.icon_product_no_image);
                    if (images != null && images.size() > 0) {
                        ProductImage image = images.get(0);
                        int itemWidth = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);
                        int itemHeight = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);

                        // Only the first image is used. Picasso needs resize before centerCrop,
                        // and the callback hides the progress bar once loading ends.
                        imageLoader.load(image.getImageUrl()).resize(itemWidth, itemHeight).centerCrop().into(gridHolder.productImage, new GridImageLoadCallback(this, gridHolder));
                    }

                    Bitmap bitmapOnWish = likeIcon;
                    // A result other than -1 means the product is in cartStore, so the highlighted
                    // icon is shown.
                    int foundIndex = activity.cartStore.indexOf(product);
                    if(foundIndex != -1)
                        bitmapOnWish = likeIconHover;

                    gridHolder.wishIcon.setImageBitmap(bitmapOnWish);
                    // WishlistClickListener and ShareClickListener use this position tag to find
                    // the product in productList.
                    gridHolder.wishIcon.setTag(position);
                    gridHolder.wishIcon.setOnClickListener(wishlistListener);

                    gridHolder.shareIcon.setTag(position);
                    gridHolder.shareIcon.setOnClickListener(shareListener);

                    // OR-ing in the strike-through flag keeps the other paint flags, and repeating
                    // it on a recycled view changes nothing.
                    gridHolder.mrpText.setPaintFlags(gridHolder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    try {
                        // Prices come from the first variant only.
                        if (product.getVariants() != null && product.getVariants().size() > 0) {
                            Variant productPrice = product.getVariants().get(0);
                            float priceValue = productPrice.getPrice();
                            // String.valueOf gives formatCurrency text such as "499.0" for a price
                            // of 499.
                            String displayPrice = String.valueOf(priceValue);

                            gridHolder.priceText.setText(activity.priceFormatter.formatCurrency(displayPrice));
                            float discountValue = productPrice.getDiscountPercent();
                            if (discountValue > 0) {
                                // "#.##" keeps at most two decimals and drops trailing zeros: 12.5
                                // shows as "12.5% off" and 10.0 as "10% off".
                                DecimalFormat discountFormat = new DecimalFormat("#.##");
                                String discountText = discountFormat.format(discountValue);
                                gridHolder.discountText.setVisibility(View.VISIBLE);
                                gridHolder.discountText.setText(discountText + "% off");

                                // The struck-through MRP appears only with a positive discount and
                                // a positive MRP.
                                float mrpValue = productPrice.getMrp();
                                if (mrpValue > 0) {
                                    gridHolder.mrpText.setVisibility(View.VISIBLE);
                                    displayPrice = String.valueOf(mrpValue);
                                    gridHolder.mrpText.setText(activity.priceFormatter.formatCurrency(displayPrice));
                                } else
                                    gridHolder.mrpText.setVisibility(View.GONE);
                            } else {
                                gridHolder.mrpText.setVisibility(View.GONE);
                                gridHolder.discountText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A product without variants has no price to show.
                            gridHolder.priceText.setText("");
                            gridHolder.mrpText.setVisibility(View.GONE);
                            gridHolder.discountText.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        // Formatting errors are reported instead of thrown, and binding goes on to
                        // set the click listener below.
                        new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                    }
                    // A new listener is made for each bind and captures this product, so a tap
                    // opens the product as bound.
                    gridHolder.itemView.setOnClickListener(new GridProductDetailsClickListener(this, product));

                    gridHolder.position = position;
                    // The holder itself becomes the row view's tag, with its position recorded
                    // just above.
                    gridHolder.itemView.setTag(gridHolder);
                } else {
                    // The list branch mirrors the grid one. The differences are GONE for the
                    // hidden fields, a visible share icon, and image sizes from the list item
                    // dimensions.
                    ListItemViewHolder listHolder = (ListItemViewHolder) holder;
                    Product product = activity.productList.get(position);
                    if (product.isOutOfStock())
                        listHolder.outOfStockLayout.setVisibility(View.VISIBLE);
                    else
                        listHolder.outOfStockLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(product.getTitle()))
                        listHolder.nameText.setText(Html.fromHtml(product.getTitle()));
                    else
                        listHolder.nameText.setText("");

                    // In list rows, removeIcon is the wishlist toggle, using the same icons and
                    // listener as the grid's wish icon.
                    listHolder.removeIcon.bringToFront();

                    ArrayList<ProductImage> images = product.getImages();
                    listHolder.productImage.setImageResource(R.drawable.icon_product_no_image);
                    if (images != null && images.size() > 0) {
                        ProductImage image = images.get(0);
                        int itemWidth = (int) activity.getResources().getDimension(R.dimen.product_listitem_width);
                        int itemHeight = (int) activity.getResources().getDimension(R.dimen.product_listitem_height);
                        imageLoader.load(image.getImageUrl()).resize(itemWidth, itemHeight).centerCrop().into(listHolder.productImage, new ListImageLoadCallback(this, listHolder));
                    }

                    Bitmap bitmapOnWish = likeIcon;
                    int foundIndex = activity.cartStore.indexOf(product);

                    if(foundIndex != -1)
                        bitmapOnWish = likeIconHover;

                    listHolder.removeIcon.setImageBitmap(bitmapOnWish);
                    listHolder.removeIcon.setTag(position);
                    listHolder.removeIcon.setOnClickListener(wishlistListener);

                    listHolder.shareIcon.setVisibility(View.VISIBLE);
                    listHolder.shareIcon.setTag(position);
                    listHolder.shareIcon.setOnClickListener(shareListener);

                    listHolder.mrpText.setPaintFlags(listHolder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    try {
                        if (product.getVariants() != null && product.getVariants().size() > 0) {
                            Variant productPrice = product.getVariants().get(0);
                            float priceValue = productPrice.getPrice();
                            String displayPrice = String.valueOf(priceValue);

                            listHolder.priceText.setText(activity.priceFormatter.formatCurrency(displayPrice));
                            float discountValue = productPrice.getDiscountPercent();
                            if (discountValue > 0) {
                                DecimalFormat discountFormat = new DecimalFormat("#.##");
                                String discountText = discountFormat.format(discountValue);
                                listHolder.discountText.setVisibility(View.VISIBLE);
                                listHolder.discountText.setText(discountText + "% off");

                                float mrpValue = productPrice.getMrp();
                                if (mrpValue > 0) {
                                    listHolder.mrpText.setVisibility(View.VISIBLE);
                                    displayPrice = String.valueOf(mrpValue);
                                    listHolder.mrpText.setText(activity.priceFormatter.formatCurrency(displayPrice));
                                } else
                                    listHolder.mrpText.setVisibility(View.GONE);
                            } else {
                                listHolder.mrpText.setVisibility(View.GONE);
                                listHolder.discountText.setVisibility(View.GONE);
                            }
                        } else {
                            listHolder.priceText.setText("");
                            listHolder.mrpText.setVisibility(View.GONE);
                            listHolder.discountText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                    }
                    listHolder.itemView.setOnClickListener(new ListProductDetailsClickListener(this, product));

                    listHolder.position = position;
                    listHolder.itemView.setTag(listHolder);
                }
                break;
        }
    }
}
