// Stand-in for the Android support library's ActivityCompat (shrunk name android.support.v4.app.a_2):
// hands the permission request on to the framework Activity.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

/**
 * Permission requests from an activity.
 */
public class a_2 {

    /** requestPermissions: the answer comes back to the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(permissions, requestCode);
    }
}
