/*
 * Pager adapter for the product images on the details screen. Each page inflates pager_item and
 * loads its URL through Picasso with a square resize, a fit transformation and a center crop. It
 * also wires a click that opens the full-screen gallery. Failed loads go to
 * ProductImageLoadCallback, which retries and then falls back to a placeholder drawable. A product
 * with no images gets one placeholder page with an empty URL.
 */
package com.normevo.store59.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.ProductImage;
import ru.truba.touchgallery.ScaleToFitTransformation;

class ProductImagePagerAdapter extends PagerAdapter
{
    final ProductDetailsActivity activity;
    Context context;
    Picasso imageLoader;
    LayoutInflater inflater;
    /**
     * Holds either the product's own list or a one-entry placeholder list; both constructor
     * branches assign it.
     */
    ArrayList<ProductImage> images;

    public ProductImagePagerAdapter(ProductDetailsActivity pdp, Context context)
    {
        images = null;
        activity = pdp;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = Picasso.with(context);
        // The placeholder keeps getCount at 1, so the pager still has a page on which to show the
        // no-image drawable.
        if(activity.product.getImages().size() == 0)
        {
            ProductImage image = new ProductImage();
            image.setImageUrl("");
            images = new ArrayList<ProductImage>();
            images.add(image);
        }
        else
        {
            images = activity.product.getImages();
        }
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Pages are keyed by their root view, which instantiateItem returns as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = inflater.inflate(R.layout.pager_item, container, false);
        ImageView pagerImageView = (ImageView)view.findViewById(R.id.pager_item_imageView);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.pager_item_progressBar);
        ProductImage image = images.get(position);
        int imageViewWidth;
        int imageViewHeight;
        String url;

        if(image != null) {

            // The page indicator is hidden when there is only one image, including the
            // placeholder.
            if (images.size() == 1) activity.indicatorLayout.setVisibility(View.INVISIBLE);
            else activity.indicatorLayout.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(image.getImageUrl()))
            {
                url = image.getImageUrl();
                // Clears any drawable set by the layout before the load starts.
                pagerImageView.setImageResource(0);
                imageViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
                imageViewHeight = (int) activity.getResources().getDimension(R.dimen.pdp_img_height);
                // The side of a square with the view's area: for 1080 × 600 px, sqrt(648000) ≈
                // 804.98, rounded up to 805.
                int squareSize = (int)Math.ceil(Math.sqrt(imageViewWidth * imageViewHeight));

                imageLoader.load(url).resize(squareSize, squareSize).transform(new ScaleToFitTransformation(imageViewWidth,
                        imageViewHeight)).centerCrop().into(pagerImageView, new ProductImageLoadCallback(this, progressBar, url,
                        imageViewWidth, imageViewHeight, pagerImageView));

            } else {
                pagerImageView.setImageResource(R.drawable.icon_product_no_image);
            }
        }

        // The tag records the page position on the image view; the click listener receives the
        // position directly.
        pagerImageView.setTag(Integer.valueOf(position));
        pagerImageView.setOnClickListener(new ProductImageClickListener(this, position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes the view added in instantiateItem, so pages leaving the pager's kept range are
        // dropped from the container.
        container.removeView((View)object);
    }
}
