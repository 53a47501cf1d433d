// Plain stand-in for the vendor's Reviews feature module (plobalapps.android.review), whose code is absent.
package plobalapps.android.review;

import plobalapps.android.FeatureFragment;

/**
 * The Reviews page: shows the feature's name and layout id.
 */
public class ReviewFragment extends FeatureFragment {

    public ReviewFragment() {
        super("Reviews");
    }
}
