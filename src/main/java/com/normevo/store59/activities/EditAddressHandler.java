package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class EditAddressHandler extends Handler {
    final EditAddressActivity activity;

    EditAddressHandler(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                this.activity.handleLocationResponse(msg);
                return;
            case 25:
                this.activity.handleVerifyResponse(msg);
                return;
            // Other types are dropped silently instead of being passed to Handler's default
            // handling.
            default:
                return;
        }
    }
}
