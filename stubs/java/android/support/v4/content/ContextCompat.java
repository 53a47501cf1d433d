// Stand-in for the Android support library's ContextCompat (android.support.v4.content.ContextCompat):
// hands on to the framework Context.
package android.support.v4.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Permission check and drawable lookup on a context.
 */
public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED when granted. */
    public static int checkSelfPermission(Context context, String permission) {
        // Below API 23 this stub always grants, unlike the library, which asks the context.
        return Build.VERSION.SDK_INT >= 23 ? context.checkSelfPermission(permission) : PackageManager.PERMISSION_GRANTED;
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
