// Stand-in for TouchGallery's GalleryViewPager (ru.truba.touchgallery.GalleryWidget.GalleryViewPager):
// the ViewPager stand-in under the gallery's name, for layouts and casts.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of full-screen images.
 */
public class GalleryViewPager extends ViewPager {

    /**
     * Only the constructors, with no touch handling for zoomed pages, unlike TouchGallery's pager.
     */
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
