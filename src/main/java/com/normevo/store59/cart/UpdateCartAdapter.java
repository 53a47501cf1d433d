/*
 * Adapter for the list in the cart-updated dialog: one row per product, showing its title and all
 * its update messages joined by newlines into one text view. Rows are recycled through convertView
 * and inflated with the cart page's inflater.
 */
package com.normevo.store59.cart;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.Product;

/**
 * Lists the products changed by cart validation, each with its update messages, in the "cart
 * updated" dialog.
 */
class UpdateCartAdapter extends BaseAdapter {

    final CartPage fragment;
    final ArrayList<Product> products;

    UpdateCartAdapter(CartPage fragment, ArrayList<Product> products) {
        this.fragment = fragment;
        this.products = products;
    }

    @Override
    public int getCount() {
        // The list is used as given and must not be null.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null)
            row = fragment.inflater.inflate(R.layout.update_cart_item, parent, false);
        Product product = products.get(position);
        ((TextView) row.findViewById(R.id.update_cart_item_title_textview)).setText(product.getTitle());
        ((TextView) row.findViewById(R.id.update_cart_item_message_textview)).setText(TextUtils.join("\n", product.getUpdateList()));
        return row;
    }
}
