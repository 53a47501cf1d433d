package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ContactUsHandler extends Handler {
    final ContactUsActivity activity;

    ContactUsHandler(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                this.activity.handleContactResponse(msg);
                // The dialog is dismissed only after the response has been handled, so the wait
                // indicator stays up until then.
                this.activity.progressDialog.dismiss();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
