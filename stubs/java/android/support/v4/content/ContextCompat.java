// Stand-in for the Android support library's ContextCompat (shrunk name android.support.v4.b.c):
// hands on to the framework Context.
package android.support.v4.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Permission check and drawable lookup on a context.
 */
public class c {

    /** checkSelfPermission: 0 when granted. */
    public static int a(Context context, String permission) {
        return Build.VERSION.SDK_INT >= 23 ? context.checkSelfPermission(permission) : PackageManager.PERMISSION_GRANTED;
    }

    /** getDrawable */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
