// Stand-in for the image loader Picasso under its shrunk name (com.c.b.ak): hands on to Picasso 2.5.2.
package com.c.b;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The process-wide image loader.
 */
public class ak {

    private static ak instance;
    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    /** with(context) */
    public static synchronized ak a(Context context) {
        if (instance == null)
            instance = new ak(Picasso.with(context));
        return instance;
    }

    /** load(url) */
    public RequestCreator a(String url) {
        return new RequestCreator(picasso.load(url));
    }
}
