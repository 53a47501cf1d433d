/*
 * Completion callback for a pager image's first load. Success hides the page spinner. Failure
 * reloads the same URL with only ScaleToFitTransformation and hands over to
 * ProductImageFallbackCallback, which reads this object's progressBar and imageView.
 */
package com.normevo.store59.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

import ru.truba.touchgallery.ScaleToFitTransformation;

class ProductImageLoadCallback
  implements Callback
{
    final ProductImagePagerAdapter adapter;
    final ProgressBar progressBar;
    final String imageUrl;
    /**
     * The view size to fit on retry, computed by the adapter from the screen width and
     * pdp_img_height.
     */
    final int targetWidth;
    final int targetHeight;
    final ImageView imageView;

    ProductImageLoadCallback(ProductImagePagerAdapter adapter, ProgressBar progressBar, String imageUrl, int targetWidth, int targetHeight, ImageView imageView)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageUrl = imageUrl;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.imageView = imageView;
    }

    // Load failed: retry without resizing and cropping
    @Override
    public void onError()
    {
        // The spinner stays visible until this retry completes in the fallback callback.
        adapter.imageLoader.load(imageUrl).transform(new ScaleToFitTransformation(targetWidth, targetHeight)).into(imageView, new ProductImageFallbackCallback(this));
    }

    @Override
    public void onSuccess()
    {
        progressBar.setVisibility(View.GONE);
    }
}
