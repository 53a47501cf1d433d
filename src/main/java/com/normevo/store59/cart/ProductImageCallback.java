package com.normevo.store59.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normevo.store59.R;

/**
 * Image load callback of the home grid cells and banner pages: hides the spinner, and on failure
 * shows the placeholder.
 */
class ProductImageCallback extends ru.truba.touchgallery.ProgressCallback {

    final ImageView imageView;

    ProductImageCallback(ProgressBar progressBar, ImageView imageView) {
        super(progressBar);
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // On success only the spinner changes. The loaded image stays as set.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        progressBar.setVisibility(View.GONE);
        // Falls back to the same placeholder the adapter sets before loading.
        imageView.setImageResource(R.drawable.icon_product_no_image);
    }
}
