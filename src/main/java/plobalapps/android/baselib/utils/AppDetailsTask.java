/*
 * Fetches the app details and stores their base URL. onPreExecute calls callback.onStart on the UI
 * thread. doInBackground GETs the details URL with app_id and api_version appended, accepts only
 * status 200, reads base_url, adds a trailing "/" and commits it. onPostExecute then calls
 * onSuccess with the raw body or onFailure with a message string, chosen by the success flag.
 */
package plobalapps.android.baselib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.normevo.store59.R;

import org.json.JSONObject;

import plobalapps.android.baselib.listener.RequestCallback;
import plobalapps.android.baselib.model.ApiResponse;
import plobalapps.android.baselib.network.ApiClient;

/**
 * Fetches the app's details from the backend (URL from the app_details_url setting) and stores
 * the base URL it returns in "BaseUrlPreference"/"base_url", then reports to the callback.
 */
public class AppDetailsTask extends AsyncTask<String, Void, Object> {

    private final Context context;
    private final String appId;
    private final String apiVersion;
    private final RequestCallback callback;
    /**
     * Set only after the base URL is committed; AsyncTask runs onPostExecute after doInBackground,
     * so the flag is seen there.
     */
    private boolean success;

    public AppDetailsTask(Context context, String appId, String apiVersion, RequestCallback callback) {
        this.context = context;
        this.appId = appId;
        this.apiVersion = apiVersion;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            String url = Uri.parse(context.getString(R.string.app_details_url)).buildUpon()
                    .appendQueryParameter("app_id", appId)
                    .appendQueryParameter("api_version", apiVersion).build().toString();
            ApiResponse response = ApiClient.getInstance(context).sendRequest(url, "", "GET", "", "", null);
            // Any status but 200, even another 2xx, fails: a 204 returns "app details: HTTP 204".
            if (response.getStatusCode() != 200) {
                return "app details: HTTP " + response.getStatusCode();
            }
            // optString gives "" when base_url is missing, which the next check turns into a
            // failure.
            String baseUrl = new JSONObject(response.getBody()).optString("base_url", "");
            if (TextUtils.isEmpty(baseUrl)) {
                return "app details: no base_url";
            }
            // A base ending in "/api" becomes "/api/", so ErrorReportTask's base + "error-report"
            // forms a new path segment.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            // commit writes synchronously, so the URL is stored before onSuccess runs.
            context.getSharedPreferences("BaseUrlPreference", Context.MODE_PRIVATE).edit()
                    .putString("base_url", baseUrl).commit();
            success = true;
            return response.getBody();
        } catch (Exception e) {
            Log.w("AppDetailsTask", "app details not loaded", e);
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
    }
}
