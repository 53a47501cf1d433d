// Stand-in for the Android support library's AppCompatActivity (shrunk name android.support.v7.a.u):
// a fragment host whose action bar is a framework Toolbar.
package android.support.v7.a;

import android.support.v4.app.aa;
import android.support.v7.widget.Toolbar;

/**
 * Activity with a toolbar as its action bar.
 */
public class u extends aa {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
