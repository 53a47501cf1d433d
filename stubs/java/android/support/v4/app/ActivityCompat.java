// Stand-in for the Android support library's ActivityCompat (android.support.v4.app.ActivityCompat):
// hands the permission request on to the framework Activity.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

/**
 * Permission requests from an activity.
 */
public class ActivityCompat {

    /** The answer comes back to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 this stub does nothing, unlike the library, which reports the current
        // grants back.
        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(permissions, requestCode);
    }
}
