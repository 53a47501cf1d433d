package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.widget.Toast;

import com.normevo.store59.R;
import com.normevo.store59.services.ShopifyService;

import plobalapps.android.baselib.util.AppConfig;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.network.SessionManager;
import plobalapps.android.uncaughtexception.CrashHandler;

public class MessengerBaseActivity extends android.support.v7.app.AppCompatActivity {
    protected AppConfig appConfig;
    ServiceConnection serviceConnection = null;
    Messenger serviceMessenger = null;
    protected SessionManager sessionManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps the existing CrashHandler as the process-wide default instead of
        // replacing it with a new one each time an activity is created.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, getResources().getString(R.string.app_id)));
        }
        this.appConfig = AppConfig.getInstance(this);
        this.sessionManager = SessionManager.getInstance(this);
        bindMessengerService();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        unbindService(this.serviceConnection);
    }

    /**
     * msgType becomes the Message's what code, data its payload and replyMessenger the place the
     * service should answer. Nothing is sent unless a bind was started. Any exception while
     * building or sending is reported through ErrorReportTask and not rethrown, so callers get no
     * failure signal.
     */
    public void sendMessage(int msgType, Bundle data, Messenger replyMessenger) {
        try {
            if (this.serviceConnection != null) {
                Message msg = new Message();
                msg.what = msgType;
                msg.setData(data);
                msg.replyTo = replyMessenger;
                this.serviceMessenger.send(msg);
            }
        } catch (Exception ex) {
            new ErrorReportTask(this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    private void bindMessengerService() {
        try {
            // The null check makes binding happen once per activity instance. startService comes
            // first because bind flag 0 does not create the service; the started service also
            // stays alive beyond this binding.
            if (this.serviceConnection == null) {
                startService(new Intent(this, ShopifyService.class));
                this.serviceConnection = new BaseServiceConnection(this);
                bindService(new Intent(this, ShopifyService.class), this.serviceConnection, 0);
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    /**
     * Hook for subclasses. It runs after serviceMessenger has been set, so sendMessage can be used
     * from here.
     */
    protected void onMessengerConnected(ComponentName className, IBinder iBinder) {
    }

    /**
     * Hook for subclasses. It runs after serviceMessenger has been cleared and the service
     * unbound.
     */
    protected void onMessengerDisconnected(ComponentName componentName) {
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
