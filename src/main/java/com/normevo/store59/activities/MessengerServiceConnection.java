package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Keeps the activity's messenger in step with its service binding.
 */
class MessengerServiceConnection implements ServiceConnection {
    final ShopifyBaseActivity owner;

    MessengerServiceConnection(ShopifyBaseActivity shopifyBaseActivity) {
        this.owner = shopifyBaseActivity;
    }

    public void onServiceConnected(ComponentName className, IBinder binder) {
        this.owner.messenger = new Messenger(binder);
        this.owner.onServiceConnected(className, binder);
    }

    public void onServiceDisconnected(ComponentName className) {
        // The messenger is cleared first so no message is sent to a dead service.
        this.owner.messenger = null;
        this.owner.unbindService(this.owner.serviceConnection);
        this.owner.onServiceDisconnected(className);
    }
}
