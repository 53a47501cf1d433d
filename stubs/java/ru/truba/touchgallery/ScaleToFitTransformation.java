// Stand-in for the resizing transformation of the TouchGallery library: a Picasso 2.5.2 Transformation.
package ru.truba.touchgallery;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales an image down, keeping its proportions, until it fits in width x height pixels.
 */
public class ScaleToFitTransformation implements Transformation {

    private final int width;
    private final int height;

    public ScaleToFitTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        if (scale >= 1 || scale <= 0)
            return source;
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        if (scaled != source)
            source.recycle();
        return scaled;
    }

    @Override
    public String key() {
        return "fit" + width + "x" + height;
    }
}
