package com.normevo.store59.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

/**
 * The shop's bound service: every message the screens send is handed to the plug-in dispatcher,
 * which replies to the message's replyTo.
 */
public class ShopifyService extends Service {

    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built in onCreate on the main thread, so the handler runs on the main looper. Every bind
        // returns this one binder.
        messenger = new Messenger(new ShopifyServiceHandler(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // All clients share one Messenger; replies go to each message's own replyTo.
        return messenger.getBinder();
    }
}
