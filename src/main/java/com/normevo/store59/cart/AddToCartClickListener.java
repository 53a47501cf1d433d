/*
 * Handles the add-to-cart button on a wishlist row. It reads the row position from the clicked
 * view's tag, then takes one of three paths: it defers the add while a favourites sync is pending,
 * sends a one-item cart request for the product's first variant, or opens the variant chooser. It
 * reads and writes the owning ProfilePageFragment's pendingPosition, retryPosition,
 * addToCartPending and progress dialog, which the fragment's reply handlers use later.
 */
package com.normevo.store59.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.ProductOption;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.Variant;

class AddToCartClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		AddToCartClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		@Override
		public void onClick(View view)
		{
			// The tag holds the row position; a view with no tag gives null, and then nothing
			// below happens.
			Integer selectedPosition = (Integer) view.getTag();
			owner.pendingPosition = selectedPosition;
			// A replayed click after a deferral uses the remembered position instead of the tag
			// and resets it to -1.
			if (owner.retryPosition != -1)
			{
				selectedPosition = owner.retryPosition;
				owner.pendingPosition = owner.retryPosition;
				owner.retryPosition = -1;
			}

			if (selectedPosition != null)
			{
				// This is true whenever a favourites sync is still pending. The click is then
				// parked in retryPosition with addToCartPending set, to be replayed when the sync
				// reply arrives.
				if (owner.favouritesSyncPending && (owner.favouritesSyncPending || owner.networkChecker.isConnected()))
				{
					owner.addToCartPending = true;
					owner.retryPosition = owner.pendingPosition;
					// Notify the customer of the running request and show the progress dialog
					owner.progressDialog.setTitle(owner.getResources().getString(R.string.adding_to_cart));
					owner.progressDialog.setMessage(owner.getResources().getString(R.string.please_wait_msg));
					owner.progressDialog.show();
				}
				else if (owner.favourites.size() > selectedPosition)
				{
					Product selectedProduct = owner.favourites.get(selectedPosition).getProduct();

					String variantSpecification = "";

					// Collect the option names and values of the first variant

					if (selectedProduct.getVariants() != null && selectedProduct.getVariants().size() > 0)
					{
						Variant demoVariant = selectedProduct.getVariants().get(0);

						ArrayList<ProductOption> variantOptionTypes = selectedProduct.getOptions();
						ArrayList<ProductOption> demoVariantOptions = demoVariant.getOptions();

						// Builds lines like "\nSize : M" by pairing the product's i-th option name
						// with the first variant's i-th option name, so the product must list at
						// least as many options as that variant.
						for (int i = 0; i < demoVariantOptions.size(); i++)
						{
							variantSpecification = variantSpecification + "\n" + variantOptionTypes.get(i).getName() + " : "
									+ demoVariantOptions.get(i).getName();
						}
					}

					// Text containing the default_title string sends the first variant straight to
					// the cart with quantity 1. Request 9 is answered in handleAddToCartResponse.
					if (variantSpecification.contains(owner.getResources().getString(R.string.default_title)))
					{
						owner.progressDialog.setTitle(owner.getResources().getString(R.string.adding_to_cart));
						owner.progressDialog.setMessage(owner.getResources().getString(R.string.please_wait_msg));
						owner.progressDialog.show();

						CartItem selectedCartItem = new CartItem();
						selectedCartItem.setProduct(selectedProduct);
						selectedCartItem.setQuantity(1);
						selectedCartItem.setVariantIndex(0);
						selectedCartItem.setVariantId(selectedProduct.getVariants().get(0).getId());

						Bundle data = new Bundle();
						data.putString("TAG", owner.getString(R.string.add));
						data.putSerializable(owner.getString(R.string.cart_item), selectedCartItem);
						owner.sendRequest(9, data);
					}
					else
					{
						// Otherwise the customer picks a variant in a dialog. Any progress dialog
						// left from a deferred click is closed first.
						if (owner.progressDialog.isShowing())
						{
							owner.progressDialog.dismiss();
						}
						new VariantsChooserDialog(owner, owner, selectedProduct, selectedPosition).show();
					}
				}
			}
		}
	}
