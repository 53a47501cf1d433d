package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ThankYouHandler extends Handler {
    final ThankYouActivity activity;

    ThankYouHandler(ThankYouActivity thankYouActivity) {
        this.activity = thankYouActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Type 17 carries order tracking, and type 28 carries a status update. Other types are
            // dropped.
            case 17:
                // The whole Message is passed on, so the activity reads its data from the message
                // itself.
                this.activity.handleTrackOrderMessage(msg);
                return;
            case 28:
                this.activity.handleStatusMessage(msg);
                return;
            default:
                return;
        }
    }
}
