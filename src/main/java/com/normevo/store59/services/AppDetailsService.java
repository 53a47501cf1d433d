/*
 * Runs one blocking POST on its own thread and reports the result to a Messenger. run() builds the
 * URL from the stored base URL plus path, then sends the app details JSON with App-Id, Api-Key,
 * Platform and Code-Version headers. The status and body go into a Bundle, and the reply's what is
 * the request code, which is 1 for the public constructors. Being a Thread, it should be started
 * with start() so the network call stays off the caller's thread.
 */
package com.normevo.store59.services;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import org.json.JSONObject;

import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.model.ApiResponse;
import plobalapps.android.baselib.network.ApiClient;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Posts the app's details to the backend's init call (request 1) and replies with its answer.
 */
public class AppDetailsService extends Thread {

    private final Messenger replyTo;
    private final Context context;
    private final JSONObject appDetails;
    private final String id;
    private final int what;
    private final String path;

    public AppDetailsService(Messenger replyTo, Context context, JSONObject appDetails) {
        this(replyTo, context, appDetails, null);
    }

    public AppDetailsService(Messenger replyTo, Context context, JSONObject appDetails, String id) {
        this(replyTo, context, appDetails, id, 1, "init");
    }

    /**
     * Lets other request codes and paths reuse the same request and reply flow.
     */
    AppDetailsService(Messenger replyTo, Context context, JSONObject appDetails, String id, int what,
            String path) {
        this.replyTo = replyTo;
        this.context = context;
        this.appDetails = appDetails;
        this.id = id;
        this.what = what;
        this.path = path;
    }

    /**
     * Replies REQUEST_STATUS true for an HTTP 2xx answer, false otherwise; RESPONSE holds the body
     * either way (the exception text when no answer came).
     */
    @Override
    public void run() {
        Bundle data = new Bundle();
        // ID goes into the reply only when one was given.
        if (id != null) {
            data.putString("ID", id);
        }
        // optString returns an empty string for a missing key, so the headers are never null.
        String appId = appDetails.optString("app_id");
        String apiKey = appDetails.optString("api_key");
        try {
            // When base_url is unset, the URL is just the path, for example "init".
            String url = context.getSharedPreferences("BaseUrlPreference", Context.MODE_PRIVATE)
                    .getString("base_url", "") + path;
            ContentValues headers = new ContentValues();
            headers.put("App-Id", appId);
            headers.put("Api-Key", apiKey);
            headers.put("Platform", "ANDROID");
            headers.put("Code-Version", AppSettings.instance.getCodeVersion());
            ApiResponse response = ApiClient.getInstance(context).sendRequest(url, "application/json", "POST", "",
                    appDetails.toString(), headers);
            // Any 2xx code counts as success: 201 / 100 is 2, so true; 304 gives 3, so false.
            data.putBoolean("REQUEST_STATUS", response.getStatusCode() / 100 == 2);
            data.putString("RESPONSE", response.getBody());
        } catch (Exception e) {
            // The report runs inline on this thread, and the reply is still sent below with status
            // false.
            new ErrorReportTask(context, e, appId, apiKey, getClass().getSimpleName()).run();
            data.putBoolean("REQUEST_STATUS", false);
            data.putString("RESPONSE", String.valueOf(e));
        }
        // The reply has no target Handler of its own; the Messenger delivers it to the handler
        // behind it.
        Message reply = Message.obtain(null, what);
        reply.setData(data);
        try {
            replyTo.send(reply);
        } catch (Exception e) {
            new ErrorReportTask(context, e, appId, apiKey, getClass().getSimpleName()).run();
        }
    }
}
