/*
 * Feeds the home RecyclerView from the static ShopHomeFragment.productList, with an optional
 * header row before the products and a footer row always after them. Positions map to view types
 * by arithmetic on hasHeader and the list size, and the same offset turns an adapter position into
 * a list index when binding. The header and footer are the views passed in, wrapped in plain
 * holders. Product cells are inflated per holder and bound with the image, price, discount and MRP
 * of the first variant, plus a click listener. The list is read on every call, so callers must
 * notify the adapter after changing it.
 */
package com.normevo.store59.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import java.text.DecimalFormat;
import java.util.ArrayList;

import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.Variant;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Home grid adapter: the header row (view type 0) at position 0, then the products of
 * ShopHomeFragment.productList (type 1), then the footer row (type 2).
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final ShopHomeFragment fragment;
    final Context context;
    private final View headerView;
    private final View footerView;
    private final boolean hasHeader;
    private final com.squareup.picasso.Picasso imageLoader;
    /**
     * Used here only to format prices as currency text.
     */
    private final PluginDispatcher priceFormatter;

    public ProductAdapter(ShopHomeFragment fragment, View headerView, View footerView, Context context, boolean hasHeader) {
        this.fragment = fragment;
        this.headerView = headerView;
        this.footerView = footerView;
        this.context = context;
        this.hasHeader = hasHeader;
        imageLoader = com.squareup.picasso.Picasso.with(context);
        priceFormatter = PluginDispatcher.getInstance(context);
    }

    private int productCount() {
        // A null list counts as zero products, leaving only the header and footer rows.
        return ShopHomeFragment.productList == null ? 0 : ShopHomeFragment.productList.size();
    }

    public boolean isHeader(int position) {
        return hasHeader && position == 0;
    }

    public boolean isFooter(int position) {
        // The footer sits right after the last product. With a header and 5 products, position 0
        // is the header, 1 to 5 are products and 6 is the footer.
        return position == productCount() + (hasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) return 0;
        return isFooter(position) ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 5 products with a header give 7 rows, and an empty list without a header
        // gives 1 row, the footer.
        return productCount() + (hasHeader ? 2 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The given header and footer views are wrapped directly; onBindViewHolder skips these
        // anonymous holders.
        if (viewType == 0) return new RecyclerView.ViewHolder(headerView) {};
        if (viewType == 2) return new RecyclerView.ViewHolder(footerView) {};
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_item, null);
        return new ProductItemViewHolder(this, layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer rows need no binding.
        if (!(viewHolder instanceof ProductItemViewHolder)) return;
        ProductItemViewHolder holder = (ProductItemViewHolder) viewHolder;
        // Removes the header offset: with a header, position 3 reads productList index 2.
        Product product = ShopHomeFragment.productList.get(position - (hasHeader ? 1 : 0));
        // INVISIBLE rather than GONE keeps the cell layout the same size for every product.
        holder.outOfStockLayout.setVisibility(product.isOutOfStock() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(product.getTitle()))
            holder.titleText.setText(Html.fromHtml(product.getTitle()));
        else
            holder.titleText.setText("");

        ArrayList<ProductImage> images = product.getImages();
        // The placeholder is shown first so a reused holder never shows the previous product's image.
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        holder.progressBar.setVisibility(View.GONE);
        // Without a usable first image URL the placeholder stays and the spinner remains hidden.
        if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0).getImageUrl())) {
            int itemSize = (int) context.getResources().getDimension(R.dimen.home_page_item_height);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The image is resized to a square of the item height on both sides, then cropped to
            // fill it.
            imageLoader.load(images.get(0).getImageUrl()).resize(itemSize, itemSize).centerCrop()
                    .into(holder.productImage, new ProductImageCallback(holder.progressBar, holder.productImage));
        }

        // OR-ing the flag on every bind is idempotent, so a reused holder still shows a single
        // strike-through.
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        try {
            // Only the first variant supplies the price, discount and MRP.
            if (product.getVariants() != null && product.getVariants().size() > 0) {
                Variant variant = product.getVariants().get(0);
                // The float is formatted via String.valueOf, so 499 reaches the formatter as
                // "499.0".
                holder.priceText.setText(priceFormatter.formatCurrency(String.valueOf(variant.getPrice())));
                float discount = variant.getDiscountPercent();
                if (discount > 0) {
                    holder.discountText.setVisibility(View.VISIBLE);
                    // "#.##" gives at most two decimals and drops trailing zeros: 12.5 becomes
                    // "12.5% off" and 20.0 becomes "20% off".
                    holder.discountText.setText(new DecimalFormat("#.##").format(discount) + "% off");
                    // The MRP is shown only when it is positive, even if a discount is present.
                    if (variant.getMrp() > 0) {
                        holder.mrpText.setVisibility(View.VISIBLE);
                        holder.mrpText.setText(priceFormatter.formatCurrency(String.valueOf(variant.getMrp())));
                    } else
                        holder.mrpText.setVisibility(View.GONE);
                } else {
                    holder.mrpText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.priceText.setText("");
                holder.mrpText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // After a failure the error is reported and binding continues, so the click listener
            // is still attached below.
            new ErrorReportTask(context, e, context.getString(R.string.app_id), context.getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        // The listener keeps the Product itself, so a later change in position does not change
        // which product opens.
        holder.itemView.setOnClickListener(new ProductItemClickListener(this, product));
    }
}
