// Plain stand-in for the vendor's About us feature module (plobalapps.android.aboutus), whose code is absent.
package plobalapps.android.aboutus;

import plobalapps.android.FeatureFragment;

/**
 * The About us page: shows the feature's name and layout id.
 */
public class AboutUsFragment extends FeatureFragment {

    public AboutUsFragment() {
        super("About us");
    }
}
