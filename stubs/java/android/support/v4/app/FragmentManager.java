// Stand-in for the Android support library's FragmentManager (android.support.v4.app.FragmentManager):
// holds the framework's android.app.FragmentManager.
package android.support.v4.app;

/**
 * The fragment manager handed to pager adapters of fragments.
 */
public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
