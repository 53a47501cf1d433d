/*
 * Dialog button handler whose click does nothing, so no removal or request follows.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;

class RemoveItemCancelListener implements DialogInterface.OnClickListener
{
    final CartPage fragment;

    RemoveItemCancelListener(CartPage fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {

    }
}
