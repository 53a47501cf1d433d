package com.normevo.store59.cart;

import android.view.View;

/**
 * Sets a cart row to the quantity fixed when the row was bound; a quantity below one asks to
 * remove the row.
 */
class CartQuantityClickListener implements View.OnClickListener {

    final CartPage fragment;
    final int position;
    /**
     * Fixed at bind time: a tap sends the value computed when the row was drawn.
     */
    final int quantity;

    CartQuantityClickListener(CartPage fragment, int position, int quantity) {
        this.fragment = fragment;
        this.position = position;
        this.quantity = quantity;
    }

    @Override
    public void onClick(View view) {
        // Zero, which the remove button passes, and negative values both ask for confirmation.
        if (quantity < 1)
            fragment.confirmRemoveItem(position);
        else
            fragment.updateCartItemQuantity(position, quantity);
    }
}
