package com.normevo.store59.cart;

import android.content.DialogInterface;

/**
 * Empty handler; the dialog simply closes.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener
{
    final CartPage fragment;

    CancelDialogListener2(CartPage fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {

    }
}
