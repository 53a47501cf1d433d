/*
 * Routes registration service replies by the "TAG" in the message data, comparing without regard
 * to case. The init string goes to the init handler and the register string to the register
 * handler. Any other tag, or a message without one, is ignored.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.normevo.store59.R;

@SuppressLint("HandlerLeak")
class RegisterHandler extends Handler {
    final LoginRegisterActivity activity;

    RegisterHandler(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (data != null && data.containsKey("TAG")) {
            String tag = data.getString("TAG");
            if (tag.equalsIgnoreCase(activity.getResources().getString(R.string.init))) {
                activity.onInitResponse(msg);
            } else if (tag.equalsIgnoreCase(activity.getResources().getString(R.string.register))) {
                activity.onRegisterResponse(msg);
            }
        }
    }
}
