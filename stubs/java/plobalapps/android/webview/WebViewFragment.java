// Plain stand-in for the vendor's Web view feature module (plobalapps.android.webview), whose code is absent.
package plobalapps.android.webview;

import plobalapps.android.FeatureFragment;

/**
 * The Web view page: shows the feature's name and layout id.
 */
public class WebViewFragment extends FeatureFragment {

    public WebViewFragment() {
        super("Web view");
    }
}
