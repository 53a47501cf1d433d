// Plain stand-in for the vendor's Enquiry feature module (plobalapps.android.enquiry), whose code is absent.
package plobalapps.android.enquiry;

import plobalapps.android.FeatureFragment;

/**
 * The Enquiry page: shows the feature's name and layout id.
 */
public class EnquiryFragment extends FeatureFragment {

    public EnquiryFragment() {
        super("Enquiry");
    }
}
