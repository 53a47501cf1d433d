package com.normevo.store59.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.c.b.m;

import ru.truba.touchgallery.a_2;

/**
 * Image load callback: b() is the failure path and a() the success path.
 */
class ProductImageLoadCallback
  implements m
{
    final ProductImagePagerAdapter adapter;
    final ProgressBar progressBar;
    final String imageUrl;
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
    public void b()
    {
        // Load failed, so retry without resize and crop; the fallback callback handles the result.
        adapter.imageLoader.a(imageUrl).a(new a_2(targetWidth, targetHeight)).a(imageView, new ProductImageFallbackCallback(this));
    }

    @Override
    public void a()
    {
        // Load succeeded, so hide the spinner.
        progressBar.setVisibility(View.GONE);
    }
}
