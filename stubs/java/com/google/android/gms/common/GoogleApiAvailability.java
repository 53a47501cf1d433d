// Stand-in for Google Play services' availability check (com.google.android.gms.common.GoogleApiAvailability):
// a plain stand-in that answers available.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Tells whether the device push service can be used.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 0, available. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
