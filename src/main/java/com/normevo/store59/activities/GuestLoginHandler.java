/*
 * Routes guest login service replies by the message's "TAG" value. A case-insensitive match on the
 * init string goes to the init handler, and any other tag goes to the submit handler. Messages
 * without data or a tag are ignored.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.normevo.store59.R;

@SuppressLint("HandlerLeak")
class GuestLoginHandler extends Handler {
    final GuestLoginActivity activity;

    GuestLoginHandler(GuestLoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (data != null && data.containsKey("TAG")) {
            String tag = data.getString("TAG");
            if (tag.equalsIgnoreCase(activity.getResources().getString(R.string.init))) {
                activity.onInitResponse(msg);
            } else {
                activity.onSubmitResponse(msg);
            }
        }
    }
}
