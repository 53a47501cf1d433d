// Stand-in for Universal Image Loader's display options (shrunk name com.b.a.a.b_2): a plain holder of the options.
package com.b.a.a;

import android.graphics.Bitmap;

/**
 * Image display options, as built.
 */
public class b_2 {

    final int emptyImage;
    final int errorImage;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean considerExif;
    final Bitmap.Config config;

    b_2(d builder) {
        emptyImage = builder.emptyImage;
        errorImage = builder.errorImage;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExif = builder.considerExif;
        config = builder.config;
    }
}
