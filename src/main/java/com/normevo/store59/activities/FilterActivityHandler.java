package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class FilterActivityHandler extends Handler {
    final FilterActivity2 activity;

    FilterActivityHandler(FilterActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Reads the message type but takes no action on it.
     */
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
}
