// Stand-in for the Android support library's AppCompatActivity (android.support.v7.app.AppCompatActivity):
// a fragment host whose action bar is a framework Toolbar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * Activity with a toolbar as its action bar.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
