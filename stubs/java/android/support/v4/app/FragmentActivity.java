// Stand-in for the Android support library's FragmentActivity (android.support.v4.app.FragmentActivity):
// an android.app.Activity, whose framework fragment manager hosts the fragments.
package android.support.v4.app;

import android.app.Activity;

/**
 * Activity that hosts fragments.
 */
public class FragmentActivity extends Activity {

    /** The fragment manager in the support library's form, for pager adapters of fragments. */
    public FragmentManager getSupportFragmentManager() {
        // Each call wraps anew here, unlike the library, which returns one manager.
        return new FragmentManager(getFragmentManager());
    }
}
