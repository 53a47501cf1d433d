/*
 * Turns the variant dialog's add button into an add-to-cart request. It asks the dialog for the
 * first unpicked option; when there is none, it builds a cart item from the dialog's product,
 * quantity and matched variant, shows the host fragment's progress dialog, sends the request
 * through the host and cancels the dialog.
 */
package com.normevo.store59.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.ProductOption;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class AddToCartListener implements View.OnClickListener {
    final VariantsChooserDialog dialog;

    AddToCartListener(VariantsChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // -1 means every option is picked, a prefix of the picks already matched a variant, or
            // the product has no option list; any other value is the index of the first unpicked
            // option.
            int unpickedOptionIndex = dialog.findMatchingVariant();
            if (unpickedOptionIndex == -1) {
                CartItem cartItem = new CartItem();
                cartItem.setProduct(dialog.product);
                cartItem.setQuantity(dialog.quantity);
                cartItem.setVariantIndex(dialog.matchedIndex);
                // The id comes from the variant the dialog last refreshed, not from matchedIndex.
                cartItem.setVariantId(dialog.currentVariant.getVariantId());
                dialog.hostFragment.progressDialog.setTitle(dialog.hostFragment.getResources()
                        .getString(R.string.adding_to_cart));
                dialog.hostFragment.progressDialog.setMessage(dialog.hostFragment.getResources()
                        .getString(R.string.please_wait_msg));
                dialog.hostFragment.progressDialog.show();
                Bundle args = new Bundle();
                args.putString("TAG", dialog.hostFragment.getString(R.string.add));
                args.putSerializable(dialog.hostFragment.getString(R.string.cart_item), cartItem);
                // Request code 9, tagged with the add string, with the cart item stored under the
                // cart_item string as key.
                dialog.hostFragment.sendRequest(9, args);
                dialog.cancel();
            } else {
                String optionNameStr = "Product";
                // The message names "Product" when the index lies past the options list.
                if (dialog.variants.size() > unpickedOptionIndex) {
                    ProductOption option = dialog.variants.get(unpickedOptionIndex);
                    optionNameStr = option.getName();
                }
                dialog.hostFragment.showMessage("Please Select " + optionNameStr);
                dialog.hostFragment.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception is reported through ErrorReportTask with the app id, API key and the
            // dialog context's class name, and the dialog stays open.
            new ErrorReportTask(
                    dialog.hostFragment.getActivity(),
                    e,
                    dialog.hostFragment.getResources().getString(R.string.app_id),
                    dialog.hostFragment.getResources().getString(R.string.api_key),
                    dialog.getContext().getClass().getSimpleName()
            ).execute(new String[0]);
        }
    }
}
