// Stand-in for the Android support library's Toolbar (android.support.v7.widget.Toolbar):
// the framework android.widget.Toolbar under the support name, for layouts and casts.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Framework toolbar under the support library's name.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
