/*
 * Confirms the dialog by sending request 30 to the cart fragment, tagged with the list string and
 * carrying send_order_details set to true.
 */
package com.normevo.store59.cart;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store59.R;

class SendOrderDialogListener implements DialogInterface.OnClickListener
{
    final CartPage fragment;

    SendOrderDialogListener(CartPage fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Bundle args = new Bundle();
        args.putString("TAG", fragment.getString(R.string.list));
        args.putBoolean("send_order_details", true);
        fragment.sendRequest(30, args);

    }
}
