package com.normevo.store59.services;

import android.content.Context;
import android.os.Messenger;

import org.json.JSONObject;

/**
 * Posts the app's details to the backend's app-details update call (request 41) and replies with
 * its answer.
 */
public class AppDetailsUpdateService extends AppDetailsService {

    /**
     * Same as the four-argument form with a null id.
     */
    public AppDetailsUpdateService(Messenger replyTo, Context context, JSONObject appDetails) {
        this(replyTo, context, appDetails, null);
    }

    public AppDetailsUpdateService(Messenger replyTo, Context context, JSONObject appDetails, String id) {
        // 41 is the request number of this call; the superclass does the posting and the reply.
        super(replyTo, context, appDetails, id, 41, "app-details-update");
    }
}
