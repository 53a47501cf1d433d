// Stand-in for Picasso's Callback under its shrunk name (com.c.b.m): a Picasso 2.5.2 callback whose
// success and error hand on to a() and b().
package com.c.b;

import com.squareup.picasso.Callback;

/**
 * Told whether an image load succeeded (a) or failed (b).
 */
public interface m extends Callback {

    /** onSuccess */
    void a();

    /** onError */
    void b();

    @Override
    default void onSuccess() {
        a();
    }

    @Override
    default void onError() {
        b();
    }
}
