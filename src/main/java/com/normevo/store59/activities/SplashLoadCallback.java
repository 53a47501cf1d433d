package com.normevo.store59.activities;

import android.text.TextUtils;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.listener.RequestCallback;

class SplashLoadCallback implements RequestCallback {
    final SplashActivity activity;

    SplashLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // Once initDone is true, later successes return here, so startAppInit and
            // sendAppDetails do not run twice.
            if (this.activity.initDone) {
                return;
            }
            // An empty base URL from PluginDispatcher is treated like a failure: the retry dialog
            // is shown and initDone stays false.
            if (TextUtils.isEmpty(PluginDispatcher.getInstance(this.activity).getBaseUrl())) {
                this.activity.showRetryDialog();
                return;
            }
            this.activity.startAppInit();
            this.activity.sendAppDetails();
            // The flag is set only after both calls return. If either call throws, initDone stays
            // false and the error is reported.
            this.activity.initDone = true;
        } catch (Exception e) {
            new ErrorReportTask(this.activity, e, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    @Override
    public void onFailure(Object error) {
        try {
            // Failures that arrive after initialisation has run are ignored.
            if (!this.activity.initDone) {
                this.activity.showRetryDialog();
            }
        } catch (Exception e) {
            new ErrorReportTask(this.activity, e, this.activity.getResources().getString(R.string.app_id), this.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    @Override
    public void onStart() {
    }
}
