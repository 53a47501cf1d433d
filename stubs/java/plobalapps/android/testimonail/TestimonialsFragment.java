// Plain stand-in for the vendor's Testimonials feature module (plobalapps.android.testimonail), whose code is absent.
package plobalapps.android.testimonail;

import plobalapps.android.FeatureFragment;

/**
 * The Testimonials page: shows the feature's name and layout id.
 */
public class TestimonialsFragment extends FeatureFragment {

    public TestimonialsFragment() {
        super("Testimonials");
    }
}
