// Stand-in for Universal Image Loader's display options builder (shrunk name com.b.a.a.d):
// a plain holder of the options.
package com.b.a.a;

import android.graphics.Bitmap;

/**
 * Collects image display options.
 */
public class d {

    int emptyImage;
    int errorImage;
    boolean cacheInMemory;
    boolean cacheOnDisk;
    boolean considerExif;
    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    /** image for an empty address */
    public d a(int drawable) {
        emptyImage = drawable;
        return this;
    }

    /** image for a failed load */
    public d b(int drawable) {
        errorImage = drawable;
        return this;
    }

    /** cache in memory */
    public d a(boolean cache) {
        cacheInMemory = cache;
        return this;
    }

    /** cache on disk */
    public d b(boolean cache) {
        cacheOnDisk = cache;
        return this;
    }

    /** consider the image's EXIF orientation */
    public d c(boolean consider) {
        considerExif = consider;
        return this;
    }

    public d a(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    /** build */
    public b_2 a() {
        return new b_2(this);
    }
}
