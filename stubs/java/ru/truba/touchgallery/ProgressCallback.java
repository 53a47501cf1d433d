// Stand-in for an image-load callback base of the image loader (shrunk name ru.truba.touchgallery.b):
// a callback that holds the progress bar shown while the image loads.
package ru.truba.touchgallery;

import android.widget.ProgressBar;

import com.c.b.m;

/**
 * Image-load callback holding a progress bar, which may be null.
 */
public abstract class b implements m {

    protected ProgressBar c;

    public b(ProgressBar progressBar) {
        c = progressBar;
    }
}
