package plobalapps.android.baselib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check: asks the ConnectivityManager whether a connection is up.
 */
public class SessionManager {

    private static SessionManager instance;
    private static Context context;

    public static synchronized SessionManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SessionManager();
        }
        if (context == null && ctx != null) {
            // Only the application context is kept, so the static field holds no Activity; the
            // first non-null one stays.
            context = ctx.getApplicationContext();
        }
        return instance;
    }

    /**
     * True when a network is connected; false before any getInstance has given a Context.
     */
    public static boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
