/*
 * Handler bound to the filter activity passed to its constructor; no method here ever reads that
 * stored reference.
 */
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
     * Takes no action on any message.
     */
    public void handleMessage(Message msg) {
    }
}
