// Stand-in for the Android support library's AlertDialog.Builder under its shrunk name (android.support.v7.a.t).
package android.support.v7.a;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Alert dialog builder under the shrunk name.
 */
public class t extends AlertDialog.Builder {

    public t(Context context) {
        super(context);
    }
}
