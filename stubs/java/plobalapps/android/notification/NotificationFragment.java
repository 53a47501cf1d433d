// Plain stand-in for the vendor's Notifications feature module (plobalapps.android.notification), whose code is absent.
package plobalapps.android.notification;

import plobalapps.android.FeatureFragment;

/**
 * The Notifications page: shows the feature's name and layout id.
 */
public class NotificationFragment extends FeatureFragment {

    public NotificationFragment() {
        super("Notifications");
    }
}
