package com.normevo.store59.activities;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.normevo.store59.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.model.ApiResponse;
import plobalapps.android.baselib.network.ApiClient;

class RegisterDeviceTask extends AsyncTask {
    final SplashActivity activity;
    private String deviceToken = "";
    private ApiResponse result;
    private String macAddress = "";

    protected void onPreExecute() {
        super.onPreExecute();
    }

    public RegisterDeviceTask(SplashActivity splashActivity, String token, String macId) {
        this.activity = splashActivity;
        this.deviceToken = token;
        this.macAddress = macId;
    }

    /**
     * params are ignored, because the token and MAC come from the constructor. Returns null when
     * no base URL is stored or when any step throws.
     */
    protected ApiResponse registerDevice(String... params) {
        try {
            String url = this.activity.getSharedPreferences("BaseUrlPreference", Context.MODE_PRIVATE).getString("base_url", "");
            if (!TextUtils.isEmpty(url)) {
                // The path is appended directly, so the stored base URL must already end with its
                // path separator.
                url += "register-device";
                ContentValues headers = new ContentValues();
                headers.put("App-Id", this.activity.appManager.getAppId().toString());
                headers.put("Platform", "ANDROID");
                headers.put("Code-Version", AppSettings.instance.getCodeVersion());
                headers.put("Api-Key", this.activity.appManager.getApiKey().toString());
                String installer = this.activity.getApplicationContext().getPackageManager().getInstallerPackageName(this.activity.getApplicationContext().getPackageName());
                // Source gets the testing value unless the installer package equals the
                // installed_from_google resource. A null installer, as for a sideloaded install,
                // also counts as testing.
                if (installer == null || !installer.equals(this.activity.getApplicationContext().getResources().getString(R.string.installed_from_google))) {
                    headers.put("Source", this.activity.getApplicationContext().getResources().getString(R.string.source_testing));
                } else {
                    headers.put("Source", this.activity.getApplicationContext().getResources().getString(R.string.source_store));
                }
                // The token and MAC are concatenated into the body without URL encoding, so they
                // must contain only characters that are valid in a form body.
                this.result = ApiClient.getInstance(this.activity).sendRequest(url, "application/x-www-form-urlencoded", "PUT", "", "device_token=" + this.deviceToken + "&mac_id=" + this.macAddress, headers);
                return this.result;
            }
        } catch (Exception ex) {
            new ErrorReportTask(this.activity, ex, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), "").execute(new String[0]);
        }
        return null;
    }

    protected void onPostExecute(Object response) {
        onRegisterResponse((ApiResponse) response);
    }

    /**
     * A null or empty body leaves the flag unchanged. If error, message or status is missing, the
     * lookups throw, the flag is skipped and the error is reported. Example: the body
     * {"error":0,"message":"ok","status":1} with status code 200 marks the device registered;
     * error 1 or status code 500 leaves the flag unset.
     */
    protected void onRegisterResponse(ApiResponse response) {
        super.onPostExecute(response);
        if (response != null && !TextUtils.isEmpty(response.getBody())) {
            try {
                JSONObject json = new JSONObject(response.getBody());
                int error = json.getInt("error");
                // The message and status values are discarded; reading them only requires that
                // both keys exist.
                json.getString("message");
                json.getInt("status");
                if (response.getStatusCode() == 200 && error == 0) {
                    this.activity.userSession.setDeviceRegistered(true);
                }
            } catch (Exception ex) {
                new ErrorReportTask(this.activity, ex, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), "").execute(new String[0]);
            }
        }
    }

    protected Object doInBackground(Object[] params) {
        return registerDevice((String[]) params);
    }
}
