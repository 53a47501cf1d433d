package plobalapps.android.baselib.util;

import android.content.Context;
import android.util.Log;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import plobalapps.android.baselib.common.AppSettings;

/**
 * The app's look and analytics: theme colour, price text for event labels, and event and screen
 * tracking. Analytics is a stand-in that writes each event to the log.
 */
public class AppConfig {

    static final String TAG = "Analytics";

    public static final AppConfig current = new AppConfig();

    private Context context;

    public static AppConfig getInstance(Context ctx) {
        // Only the first non-null context is kept, as its application context.
        if (current.context == null && ctx != null) {
            current.context = ctx.getApplicationContext();
        }
        return current;
    }

    public int getThemeColor() {
        // Needs getInstance to have run with a Context first; until then context is null.
        return context.getResources().getColor(R.color.title_background_color);
    }

    public int getAccentColor() {
        // The same colour as the theme.
        return getThemeColor();
    }

    public String getPlatformName() {
        return AppSettings.instance.getPlatformName();
    }

    /**
     * The store's theme, which is named after its platform.
     */
    public static String getThemeName() {
        return AppSettings.instance.getPlatformName();
    }

    public static boolean isDependentOptionsEnabled() {
        return AppSettings.instance.hasDependentOptions();
    }

    public static void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public static void trackEvent(String category, String action, String label, long value) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
    }

    public void sendEvent(String category, String action, String label, long value) {
        trackEvent(category, action, label, value);
    }

    /**
     * Formats a price with the store's currency format (the app's PluginDispatcher.formatCurrency).
     */
    public static String formatPrice(String price) {
        // Uses the context set by getInstance, which is null if getInstance has not run with one.
        return PluginDispatcher.getInstance(current.context).formatCurrency(price);
    }
}
