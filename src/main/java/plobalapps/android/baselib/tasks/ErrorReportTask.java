/*
 * Turns a throwable into a report: the stack trace is printed to a string and logged, then, if a
 * base URL was stored by AppDetailsTask, posted as JSON to that base plus "error-report" through
 * ApiClient. It runs either as an AsyncTask, whose doInBackground just calls run, or as a Runnable
 * on a thread of its own. run catches every Throwable, so a failed send is only logged.
 */
package plobalapps.android.baselib.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

import plobalapps.android.baselib.network.ApiClient;

/**
 * Reports a caught exception: logs it, and posts it to the backend's "error-report" endpoint when a
 * base URL is known. Never throws.
 */
public class ErrorReportTask extends AsyncTask<String, Void, Void> implements Runnable {

    static final String TAG = "ErrorReport";

    private final Context context;
    private final Throwable error;
    private final String appId;
    private final String apiKey;
    private final String source;

    public ErrorReportTask(Context context, Throwable error, String appId, String apiKey, String source) {
        // Keeps the application context, so a pending report does not hold an activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.error = error;
        this.appId = appId;
        this.apiKey = apiKey;
        this.source = source;
    }

    @Override
    protected Void doInBackground(String... params) {
        run();
        return null;
    }

    /**
     * Logs and posts the report on the calling thread.
     */
    @Override
    public void run() {
        try {
            StringWriter trace = new StringWriter();
            // With a null error the trace stays empty and the message field becomes "null".
            if (error != null) {
                error.printStackTrace(new PrintWriter(trace));
            }
            Log.e(TAG, "app " + appId + " source " + source + ": " + trace);
            String baseUrl = context == null ? "" : context.getSharedPreferences("BaseUrlPreference",
                    Context.MODE_PRIVATE).getString("base_url", "");
            // Without a stored base URL the report is only logged.
            if (TextUtils.isEmpty(baseUrl)) {
                return;
            }
            JSONObject body = new JSONObject();
            body.put("app_id", appId);
            body.put("source", source);
            body.put("message", String.valueOf(error));
            body.put("stack_trace", trace.toString());
            ContentValues headers = new ContentValues();
            headers.put("App-Id", appId);
            headers.put("Api-Key", apiKey);
            headers.put("Platform", "ANDROID");
            // AppDetailsTask stores the base with a trailing "/", so plain concatenation yields
            // base/error-report. The empty token means no Authorization header; the app is
            // identified by the App-Id and Api-Key headers instead.
            int status = ApiClient.getInstance(context).sendRequest(baseUrl + "error-report", "application/json",
                    "POST", "", body.toString(), headers).getStatusCode();
            Log.i(TAG, "error report sent, status " + status);
        } catch (Throwable t) {
            Log.w(TAG, "error report not sent: " + t);
        }
    }
}
