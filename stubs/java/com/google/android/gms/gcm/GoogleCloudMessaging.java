// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GoogleCloudMessaging): a plain stand-in of
// the device push service that hands back a new registration token.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Registers the device for push messages.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null)
            instance = new GoogleCloudMessaging();
        return instance;
    }

    /** A new registration token for the given sender ids. */
    public String register(String... senderIds) throws IOException {
        return UUID.randomUUID().toString();
    }
}
