/*
 * Completion callback for the second, fit-only image load. The spinner is hidden either way, and
 * on failure the no-image drawable replaces the picture.
 */
package com.normevo.store59.activities;

import android.view.View;

import com.squareup.picasso.Callback;
import com.normevo.store59.R;

class ProductImageFallbackCallback
  implements Callback
{
    final ProductImageLoadCallback parent;

    ProductImageFallbackCallback(ProductImageLoadCallback loadCallback)
    {
        parent = loadCallback;
    }

    @Override
    public void onError()
    {
        parent.progressBar.setVisibility(View.GONE);
        parent.imageView.setImageResource(R.drawable.icon_product_no_image);
    }

    @Override
    public void onSuccess()
    {
        parent.progressBar.setVisibility(View.GONE);
    }
}
