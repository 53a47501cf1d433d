// Stand-in for Google Cloud Messaging (shrunk name com.google.android.gms.b.b): a plain stand-in of the
// device push service that hands back a new registration token.
package com.google.android.gms.b;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Registers the device for push messages.
 */
public class b {

    private static b instance;

    /** getInstance */
    public static synchronized b a(Context context) {
        if (instance == null)
            instance = new b();
        return instance;
    }

    /** register: a new registration token for the given sender ids. */
    public String a(String... senderIds) throws IOException {
        return UUID.randomUUID().toString();
    }
}
