package plobalapps.android.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevo.store59.R;

/**
 * The install's registration state, kept in SharedPreferences: push registration id, MAC id from
 * the backend and whether the device is registered.
 */
public class UserSession {

    private static final String PREFERENCES = "UserSession";
    private static UserSession instance;

    private final Context context;
    private final SharedPreferences preferences;

    private UserSession(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no Activity.
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The push registration id, or "" before one is saved.
     */
    public String getRegId() {
        return preferences.getString("reg_id", "");
    }

    public void saveRegistrationId(String regId) {
        // commit writes synchronously and returns only after the write is done.
        preferences.edit().putString("reg_id", regId).commit();
    }

    public String getMacId() {
        return preferences.getString("mac_id", "");
    }

    public void setMacId(String macId) {
        preferences.edit().putString("mac_id", macId).commit();
    }

    public boolean isDeviceRegistered() {
        return preferences.getBoolean("device_registered", false);
    }

    public void setDeviceRegistered(boolean registered) {
        preferences.edit().putBoolean("device_registered", registered).commit();
    }

    /**
     * The init reply cached by the splash screen, or "".
     */
    public String getClientDetails() {
        // This reads a different file from PREFERENCES, the package-named one, under the key from
        // review_client_details.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.review_client_details), "");
    }
}
