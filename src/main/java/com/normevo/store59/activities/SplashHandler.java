package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.handleInitResponse(msg);
                return;
            case 41:
                this.activity.handleAnalyticsResponse(msg);
                return;
            // Unlike EditAddressHandler, unknown types reach super.handleMessage, which does
            // nothing by default.
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
