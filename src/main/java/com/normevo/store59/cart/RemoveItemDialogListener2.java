package com.normevo.store59.cart;

import android.content.DialogInterface;

/**
 * Removes the cart item at the index fixed when the dialog was built.
 */
class RemoveItemDialogListener2 implements DialogInterface.OnClickListener {
    final CartPage fragment;
    final int itemIndex;

    RemoveItemDialogListener2(CartPage fragment, int itemIndex) {
        this.fragment = fragment;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.removeCartItem(itemIndex);
    }
}
