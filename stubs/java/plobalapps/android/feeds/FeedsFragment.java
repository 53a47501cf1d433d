// Plain stand-in for the vendor's Feeds feature module (plobalapps.android.feeds), whose code is absent.
package plobalapps.android.feeds;

import plobalapps.android.FeatureFragment;

/**
 * The Feeds page: shows the feature's name and layout id.
 */
public class FeedsFragment extends FeatureFragment {

    public FeedsFragment() {
        super("Feeds");
    }
}
