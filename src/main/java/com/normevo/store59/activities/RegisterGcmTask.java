package com.normevo.store59.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.normevo.store59.R;

import java.io.IOException;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class RegisterGcmTask extends AsyncTask {
    final SplashActivity activity;

    public RegisterGcmTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String registerInBackground(String... params) {
        String msg;
        try {
            // The helper is created once and kept on the activity, so later runs reuse it.
            if (this.activity.gcmHelper == null) {
                this.activity.gcmHelper = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this.activity.getApplicationContext());
            }
            this.activity.regId = this.activity.gcmHelper.register(this.activity.getResources().getString(R.string.gcm_id));
            Log.d("RegisterActivity", "registerInBackground - regId received");
            msg = "Device registered";
            this.activity.userSession.saveRegistrationId(this.activity.regId);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
            Log.d("RegisterActivity", "Error: " + msg);
            new ErrorReportTask(this.activity, ex, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), "").execute(new String[0]);
        }
        Log.d("RegisterActivity", "AsyncTask completed: " + msg);
        return msg;
    }

    protected void onPostExecute(Object msg) {
        showRegistrationResult((String) msg);
    }

    /**
     * Receives the status message returned by registerInBackground.
     */
    protected void showRegistrationResult(String message) {
        super.onPostExecute(message);
    }

    protected Object doInBackground(Object[] params) {
        return registerInBackground((String[]) params);
    }
}
