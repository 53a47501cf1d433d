package com.normevo.store59.cart;

import android.widget.ImageView;

import com.normevo.store59.R;

/**
 * Loads a collection tile image and, on failure, retries once with a resizing transformation.
 */
class ImageLoadCallback implements com.c.b.m{

    final ShopHomeFragment fragment;

    final com.c.b.ak picasso;

    final String imageUrl;

    final int width;

    final ImageView imageView;

    ImageLoadCallback(ShopHomeFragment fragment, com.c.b.ak picasso, String url, int width, ImageView imageView){
        this.fragment = fragment;
        this.picasso = picasso;
        imageUrl = url;
        this.width = width;
        this.imageView = imageView;
    }

    @Override
    public void a(){
    }

    @Override
    public void b(){
        // The retry runs only while the fragment is attached; its callback ignores the outcome, so
        // there is no further retry.
        if(fragment.m())
            picasso
                    .a(imageUrl)
                    .a(new ru.truba.touchgallery.a_2(width, (int)fragment.j().getDimension(R.dimen.home_page_item_height)))
                    .a(imageView, new EmptyImageCallback(this));
    }
}
