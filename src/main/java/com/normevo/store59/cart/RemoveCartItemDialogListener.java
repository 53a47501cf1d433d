/*
 * Removes a cart item when the dialog's button is pressed.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class RemoveCartItemDialogListener implements DialogInterface.OnClickListener {
    final CartPage fragment;
    /**
     * Fixed when the dialog is built, so it names the item the dialog was opened for.
     */
    final int itemIndex;

    RemoveCartItemDialogListener(CartPage fragment, int itemIndex) {
        this.fragment = fragment;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeCartItem(itemIndex);
    }
}
