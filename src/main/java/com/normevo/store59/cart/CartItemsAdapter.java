package com.normevo.store59.cart;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductOption;
import plobalapps.android.baselib.model.Variant;

/**
 * One row per cart item: image, title, chosen variant, line price, quantity control and remove.
 * Row positions are positions in fragment.cartItemsList, which the quantity and remove actions
 * index.
 */
class CartItemsAdapter extends BaseAdapter {

    final CartPage fragment;
    /**
     * With fromServer false this may differ from fragment.cartItemsList, which the row actions
     * still index.
     */
    private ArrayList<CartItem> items;

    CartItemsAdapter(CartPage fragment) {
        this.fragment = fragment;
        // This shares the page's list rather than copying it, so both see the same changes.
        this.items = fragment.cartItemsList;
    }

    CartItemsAdapter(CartPage fragment, ArrayList<CartItem> items, boolean fromServer) {
        this.fragment = fragment;
        setItems(items, fromServer);
    }

    /**
     * A list fresh from the server (fromServer true) also becomes the page's cart list, so the
     * row actions index the rows shown; otherwise the page has set its list itself.
     */
    void setItems(ArrayList<CartItem> items, boolean fromServer) {
        this.items = items;
        if (fromServer)
            fragment.cartItemsList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // items must be non-null whenever a row is requested.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null)
            row = fragment.inflater.inflate(R.layout.shopping_cart_item, parent, false);
        CartItem cartItem = items.get(position);
        Product product = cartItem.getProduct();

        ImageView imageView = (ImageView) row.findViewById(R.id.cart_item_imageview);
        // The placeholder is set first, so a recycled row never keeps the previous item's image
        // while loading or when there is no image.
        imageView.setImageResource(R.drawable.icon_product_no_image);
        if (product.getImages().size() > 0 && !TextUtils.isEmpty(product.getImages().get(0).getImageUrl()))
            com.squareup.picasso.Picasso.with(fragment.context).load(product.getImages().get(0).getImageUrl()).into(imageView, null);
        ((TextView) row.findViewById(R.id.cart_item_title_textview)).setText(product.getTitle());

        String variantText = "";
        float price = 0;
        // A variant index past the list leaves the variant text empty and the price at 0.
        if (cartItem.getVariantIndex() < product.getVariants().size()) {
            Variant variant = product.getVariants().get(cartItem.getVariantIndex());
            // Options named the default title are left out; the rest join with " / ", e.g. "Red /
            // Large".
            for (ProductOption option : variant.getOptions())
                if (!option.getName().equals(fragment.getString(R.string.default_title)))
                    variantText += (variantText.length() > 0 ? " / " : "") + option.getName();
            // A special price of zero or less means none is set.
            price = variant.getSpecialPrice() > 0 ? variant.getSpecialPrice() : variant.getPrice();
        }
        ((TextView) row.findViewById(R.id.cart_item_variant_textview)).setText(variantText);
        ((TextView) row.findViewById(R.id.cart_item_price_textview)).setText(
                fragment.currencyFormatter.formatCurrency(String.format("%.02f", price * cartItem.getQuantity())));
        ((TextView) row.findViewById(R.id.cart_item_quantity_textview)).setText(String.valueOf(cartItem.getQuantity()));

        // Lowering the quantity below one asks to remove the item instead.
        row.findViewById(R.id.cart_item_minus_textview).setOnClickListener(new CartQuantityClickListener(fragment, position, cartItem.getQuantity() - 1));
        // Plus is bound to the shown quantity plus one; no upper limit is applied here.
        row.findViewById(R.id.cart_item_plus_textview).setOnClickListener(new CartQuantityClickListener(fragment, position, cartItem.getQuantity() + 1));
        // Remove passes 0, so it always goes through the confirmation.
        row.findViewById(R.id.cart_item_remove_textview).setOnClickListener(new CartQuantityClickListener(fragment, position, 0));
        return row;
    }
}
