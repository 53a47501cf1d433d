// Plain stand-in for the vendor's Location feature module (plobalapps.android.location), whose code is absent.
package plobalapps.android.location;

import plobalapps.android.FeatureFragment;

/**
 * The Location page: shows the feature's name and layout id.
 */
public class LocationFragment extends FeatureFragment {

    public LocationFragment() {
        super("Location");
    }
}
