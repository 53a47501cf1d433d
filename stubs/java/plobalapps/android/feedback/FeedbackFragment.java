// Plain stand-in for the vendor's Feedback feature module (plobalapps.android.feedback), whose code is absent.
package plobalapps.android.feedback;

import plobalapps.android.FeatureFragment;

/**
 * The Feedback page: shows the feature's name and layout id.
 */
public class FeedbackFragment extends FeatureFragment {

    public FeedbackFragment() {
        super("Feedback");
    }
}
