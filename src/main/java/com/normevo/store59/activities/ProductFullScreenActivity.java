/*
 * Shows product images full screen in a swipeable gallery pager, starting at the image index
 * passed in the intent. onCreate reads the URL list and start position from the intent, sets up
 * the close button and arrow listeners, and then calls loadGallery, which attaches a URL-based
 * pager adapter. Any exception during setup is reported through ErrorReportTask instead of
 * crashing.
 */
package com.normevo.store59.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ProductFullScreenActivity extends Activity {
    ImageView rightArrow;
    ImageView leftArrow;
    GalleryViewPager galleryPager;
    ArrayList<String> imageUrls;
    private int initialPosition;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_full_screen);
        try {
            imageUrls = new ArrayList<>();
            galleryPager = (GalleryViewPager) findViewById(R.id.product_fullscreen_pager);
            leftArrow = (ImageView) findViewById(R.id.product_fullscreen_pager_left_arrow);
            rightArrow = (ImageView) findViewById(R.id.product_fullscreen_pager_right_arrow);
            closeButton = (ImageView) findViewById(R.id.product_fullscreen_pager_close);
            // The close button is tinted black and brought to the front so that it stays above the
            // pager.
            closeButton.setColorFilter(Color.parseColor("#000000"));
            closeButton.bringToFront();
            closeButton.setOnClickListener(new FullScreenCloseListener(this));
            // Both arrows are tinted a translucent white.
            leftArrow.setColorFilter(Color.parseColor("#80FFFFFF"));
            rightArrow.setColorFilter(Color.parseColor("#80FFFFFF"));

            rightArrow.setOnClickListener(new FullScreenPageSelectListener(this));
            galleryPager.addOnPageChangeListener(new FullScreenPageChangeListener(this));
            Intent intent = getIntent();
            // The start index defaults to 0 when the intent does not carry one.
            initialPosition = intent.getIntExtra("position", 0);
            imageUrls = intent.getStringArrayListExtra("imageUrls");
            // With exactly one image there is nothing to move to, so the right arrow is hidden.
            if (imageUrls.size() - 1 == 0) {
                rightArrow.setVisibility(View.GONE);
            }
            loadGallery();
            // Setting the status bar colour needs API 21, so older devices keep their default
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.BLACK);
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductFullScreenActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    /**
     * imageUrls will get loaded and shown in a gallery viewpager
     */
    private void loadGallery() {
        // A null or empty list leaves the pager without an adapter.
        if (imageUrls != null && imageUrls.size() > 0) {
            ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter galleryAdapter = new ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter(
                    ProductFullScreenActivity.this,
                    imageUrls);
            galleryPager.setAdapter(galleryAdapter);
            // Keeps up to three pages on each side of the current one loaded.
            galleryPager.setOffscreenPageLimit(3);
            // Opens the pager on the image that was tapped.
            galleryPager.setCurrentItem(initialPosition);
        }
    }

}
