package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class BaseServiceConnection implements ServiceConnection {
    final MessengerBaseActivity owner;

    BaseServiceConnection(MessengerBaseActivity messengerBaseActivity) {
        this.owner = messengerBaseActivity;
    }

    public void onServiceConnected(ComponentName className, IBinder iBinder) {
        // The messenger is stored before the hook runs, so onMessengerConnected can already send
        // through it.
        this.owner.serviceMessenger = new Messenger(iBinder);
        this.owner.onMessengerConnected(className, iBinder);
    }

    public void onServiceDisconnected(ComponentName className) {
        this.owner.serviceMessenger = null;
        this.owner.unbindService(this.owner.serviceConnection);
        this.owner.onMessengerDisconnected(className);
    }
}
