// Base of the plain stand-ins for the vendor's feature modules (plobalapps.android.<feature>), whose code is
// absent: a fragment that shows the feature's name and layout id.
package plobalapps.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A feature module's page: its name and the layout id it was opened with.
 */
public class FeatureFragment extends Fragment {

    private final String feature;

    protected FeatureFragment(String feature) {
        this.feature = feature;
    }

    /** Keeps the layout id in the arguments and returns this fragment. */
    public Fragment newInstance(String layoutId) {
        Bundle arguments = new Bundle();
        arguments.putString("layout_id", layoutId);
        setArguments(arguments);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(feature + "\nlayout " + (getArguments() == null ? "" : getArguments().getString("layout_id")));
        return text;
    }
}
