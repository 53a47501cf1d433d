// Plain stand-in for the vendor's Gallery feature module (plobalapps.android.gallery), whose code is absent.
package plobalapps.android.gallery;

import plobalapps.android.FeatureFragment;

/**
 * The Gallery page: shows the feature's name and layout id.
 */
public class GalleryFragment extends FeatureFragment {

    public GalleryFragment() {
        super("Gallery");
    }
}
