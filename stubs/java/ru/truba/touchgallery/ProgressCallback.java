// Stand-in for an image-load callback base of the TouchGallery library: a Picasso callback that holds the
// progress bar shown while the image loads.
package ru.truba.touchgallery;

import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Image-load callback holding a progress bar, which may be null.
 */
public abstract class ProgressCallback implements Callback {

    protected ProgressBar progressBar;

    public ProgressCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
