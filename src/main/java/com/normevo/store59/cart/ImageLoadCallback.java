/*
 * Retries a failed collection tile image once. On error, and only while the fragment is still
 * attached, it reloads the same URL into the same ImageView, scaling with ScaleToFitTransformation
 * to the given width and the home item height instead of resize and centerCrop. The retry uses
 * EmptyImageCallback, so it cannot trigger a third attempt.
 */
package com.normevo.store59.cart;

import android.widget.ImageView;

import com.normevo.store59.R;

class ImageLoadCallback implements com.squareup.picasso.Callback{

    final ShopHomeFragment fragment;

    final com.squareup.picasso.Picasso picasso;

    final String imageUrl;

    final int width;

    final ImageView imageView;

    ImageLoadCallback(ShopHomeFragment fragment, com.squareup.picasso.Picasso picasso, String url, int width, ImageView imageView){
        this.fragment = fragment;
        this.picasso = picasso;
        imageUrl = url;
        this.width = width;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(){
    }

    @Override
    public void onError(){
        // The isAdded check guards getResources, which needs the fragment attached to an activity.
        if(fragment.isAdded())
            picasso
                    .load(imageUrl)
                    .transform(new ru.truba.touchgallery.ScaleToFitTransformation(width, (int)fragment.getResources().getDimension(R.dimen.home_page_item_height)))
                    .into(imageView, new EmptyImageCallback(this));
    }
}
