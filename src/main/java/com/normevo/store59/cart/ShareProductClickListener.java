/*
 * Shares a wishlist product as plain text. It reads the row position from the clicked view's tag,
 * builds a message from the app name, the product title and its URL, opens the system chooser and
 * records a product-shared analytics event. Failures such as a missing tag or a stale position are
 * reported through ErrorReportTask instead of crashing.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.Product;

class ShareProductClickListener implements View.OnClickListener
	{
		final ProfilePageFragment owner;

		ShareProductClickListener(ProfilePageFragment fragment)
		{
			owner = fragment;
		}

		
		public void onClick(View v)
		{
			try
			{
				int selectedPosition = (Integer) v.getTag();
				Product selectedProduct = owner.favourites.get(selectedPosition).getProduct();

				Spanned product_Title = null;
				// Html.fromHtml strips markup and decodes entities, so "Tea &amp; Cake" becomes
				// "Tea & Cake"; an empty title falls back to a single space.
				if (!TextUtils.isEmpty(selectedProduct.getTitle()))
				{
					product_Title = Html.fromHtml(selectedProduct.getTitle());
				}
				else
				{
					product_Title = Html.fromHtml(" ");
				}
				
				// Share Text with share options
				final String share = "Check out what I have found on the " + owner.getString(R.string.app_name) + ". \nI think you will like the "
						+ product_Title + "." + "\n\n" + selectedProduct.getUrl();
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
				owner.startActivity(Intent.createChooser(sharingIntent,
						"Sharing " + product_Title + " via " + owner.getString(R.string.app_name)));
				
				// Logged only after the chooser has started, with the product id as label and a
				// value of 1.
				owner.tracker.trackEvent(owner.getResources().getString(R.string.category_product),
						owner.getResources().getString(R.string.action_product_shared), selectedProduct.getId(), (long) 1);

			}
			catch (Exception ex)
			{
				new ErrorReportTask(owner.context, ex, owner.getResources().getString(R.string.app_id),
						owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
			}
		}
	}
