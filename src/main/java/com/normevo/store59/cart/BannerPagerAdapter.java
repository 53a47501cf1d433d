/*
 * Supplies the home banner pager with one page per entry of the fragment's popularItems. Each page
 * is a full-width image loaded by Picasso, with a spinner until it arrives and a tap handler for
 * that banner. The page count and each page's banner are read from the fragment at call time, so
 * the pager must be notified when that list changes. Each page view is its own key object:
 * instantiateItem adds and returns it, and destroyItem removes that same view.
 */
package com.normevo.store59.cart;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normevo.store59.R;

import plobalapps.android.baselib.model.BannerModel;

/**
 * Pages of the home banner pager, one per popular banner of the fragment; a tap opens the banner's
 * target.
 */
public class BannerPagerAdapter extends PagerAdapter {

    final ShopHomeFragment fragment;
    final Context context;
    /**
     * A single Picasso instance, obtained once from the context and reused for every page.
     */
    private final com.squareup.picasso.Picasso imageLoader;

    public BannerPagerAdapter(ShopHomeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        imageLoader = com.squareup.picasso.Picasso.with(context);
    }

    @Override
    public int getCount() {
        // Read live: the fragment sets popularItems after this adapter is built.
        return fragment.popularItems == null ? 0 : fragment.popularItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.pager_item_imageView);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pager_item_progressBar);
        // The pager asks only for positions below getCount, so popularItems must already be set
        // before any page is built.
        BannerModel banner = fragment.popularItems.get(position);
        // The target box is the screen width by the item height, for example 1080 by 400 pixels;
        // centerCrop then fills it and trims the overflow.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = (int) context.getResources().getDimension(R.dimen.home_page_item_height);
        imageLoader.load(banner.getImage().getUrl()).resize(width, height).centerCrop()
                .into(imageView, new ProductImageCallback(progressBar, imageView));
        imageView.setOnClickListener(new BannerClickListener(fragment, banner));
        // The view must be in the container before it is returned; destroyItem undoes this.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
