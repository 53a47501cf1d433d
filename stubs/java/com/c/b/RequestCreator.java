// Stand-in for Picasso's request builder under the image loader's shrunk names (com.c.b): hands on to
// com.squareup.picasso.RequestCreator.
package com.c.b;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * One image request: size, crop and transformations, then the view it is loaded into.
 */
public class RequestCreator {

    private final com.squareup.picasso.RequestCreator request;

    RequestCreator(com.squareup.picasso.RequestCreator request) {
        this.request = request;
    }

    /** resize(width, height) in pixels */
    public RequestCreator a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    /** transform */
    public RequestCreator a(Transformation transformation) {
        request.transform(transformation);
        return this;
    }

    /** centerCrop */
    public RequestCreator d() {
        request.centerCrop();
        return this;
    }

    /** into(view, callback): the callback is told on the main thread. */
    public void a(ImageView view, m callback) {
        request.into(view, callback);
    }
}
