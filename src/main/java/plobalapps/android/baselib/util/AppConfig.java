package plobalapps.android.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.normevo.store59.R;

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
        if (current.context == null && ctx != null) {
            current.context = ctx.getApplicationContext();
        }
        return current;
    }

    public int getThemeColor() {
        return context.getResources().getColor(R.color.title_background_color);
    }

    public int getAccentColor() {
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

    public void a(String screenName) {
        trackScreen(screenName);
    }

    public void a(String category, String action, String label, long value) {
        trackEvent(category, action, label, value);
    }

    public void sendEvent(String category, String action, String label, long value) {
        trackEvent(category, action, label, value);
    }

    /**
     * Formats a price with the store's currency format: the amount placeholder is replaced, the
     * whole-number placeholder with the rounded amount; without a format the currency unit leads.
     */
    public static String formatPrice(String price) {
        Context ctx = current.context;
        String format = AppSettings.instance.getCurrencyFormat();
        if (TextUtils.isEmpty(format)) {
            return ctx.getString(R.string.currency_unit) + price;
        }
        String whole = ctx.getString(R.string.plobal_currency_format_integer);
        String amount = ctx.getString(R.string.plobal_currency_format);
        if (format.contains(whole)) {
            return format.replace(whole, String.valueOf(Math.round(Double.parseDouble(price))));
        }
        if (format.contains(amount)) {
            return format.replace(amount, price);
        }
        return format + price;
    }

    public String j(String price) {
        return formatPrice(price);
    }
}
