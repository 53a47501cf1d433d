/*
 * Dialog button handler that does nothing itself, leaving only what the dialog does on its own
 * when clicked.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final CartPage fragment;

    EmptyDialogClickListener(CartPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
