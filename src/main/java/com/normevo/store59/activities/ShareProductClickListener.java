/*
 * Shares the product as plain text through the system chooser, then logs a product-shared
 * analytics event with the product id.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store59.R;

class ShareProductClickListener
  implements android.view.View.OnClickListener
{
    final ProductDetailsActivity activity;

    ShareProductClickListener(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void onClick(View view)
    {
        Spanned spanned;
        // Html.fromHtml turns markup and entities in the title into plain text; an empty title
        // becomes a single space.
        if (!TextUtils.isEmpty(activity.product.getTitle()))
            spanned = Html.fromHtml(activity.product.getTitle());
        else
            spanned = Html.fromHtml(" ");
        // The message names the app and the product title, and ends with the product URL after a
        // blank line.
        String content = "Check out what I have found on the " + activity.getString(R.string.app_name) + ". " + "\n" + "I think you will like the " + spanned + "." + "\n\n" + activity.product.getProductUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "Sharing " + spanned + " via " + activity.getString(R.string.app_name)));
        activity.appConfig.trackEvent(activity.getString(R.string.category_product), activity.getString(R.string.action_product_shared), activity.product.getId(), 1L);
    }
}
