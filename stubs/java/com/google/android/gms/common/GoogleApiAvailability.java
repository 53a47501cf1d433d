// Stand-in for Google Play services' availability check (shrunk name com.google.android.gms.common.b):
// a plain stand-in that answers available.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Tells whether the device push service can be used.
 */
public class b {

    private static final b instance = new b();

    /** getInstance */
    public static b a() {
        return instance;
    }

    /** isGooglePlayServicesAvailable: 0, available. */
    public int a(Context context) {
        return 0;
    }
}
