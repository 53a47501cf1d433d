// Plain stand-in for the vendor's Wall feature module (plobalapps.android.wall), whose code is absent.
package plobalapps.android.wall;

import plobalapps.android.FeatureFragment;

/**
 * The Wall page: shows the feature's name and layout id.
 */
public class WallFragment extends FeatureFragment {

    public WallFragment() {
        super("Wall");
    }
}
