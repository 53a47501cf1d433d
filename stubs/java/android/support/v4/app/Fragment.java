// Stand-in for the Android support library's Fragment (android.support.v4.app.Fragment):
// the framework's android.app.Fragment under the support name.
package android.support.v4.app;

/**
 * A framework fragment under the support library's name.
 */
public class Fragment extends android.app.Fragment {
}
