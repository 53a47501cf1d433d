/*
 * Dialog button handler that adds the current product to the cart. It shows a progress dialog,
 * builds a CartItem from the activity's product, selected index and variant, and sends it as
 * request type 9, which ProductDetailsHandler routes to handleAddToCartResult.
 */
package com.normevo.store59.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.CartItem;

class AddToCartDialogListener
  implements android.content.DialogInterface.OnClickListener
{
    final ProductDetailsActivity activity;
    /**
     * Fixed at construction, so the same quantity is added whichever button index reaches onClick.
     */
    final int quantity;
    
    AddToCartDialogListener(ProductDetailsActivity pdp, int quantity)
    {
        activity = pdp;
        this.quantity = quantity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.progressDialog.setTitle(activity.getResources().getString(R.string.adding_to_cart));
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
        activity.progressDialog.show();

        CartItem newItem = new CartItem();
        newItem.setProduct(activity.product);
        newItem.setQuantity(quantity);
        newItem.setSelectedIndex(activity.selectedIndex);
        // activity.variant must be set before the click, since its id is read here.
        newItem.setVariantId(activity.variant.getId());

        Bundle bundle = new Bundle();
        bundle.putString("TAG", activity.getString(R.string.add));
        bundle.putSerializable(activity.getString(R.string.cart_item), newItem);
        activity.sendRequest(9, bundle);
        // Only the dialog is cancelled; this method never dismisses the progress dialog it showed.
        dialoginterface.cancel();
    }
}
