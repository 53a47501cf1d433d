/*
 * Shows a fixed list of seven color labels with counts, such as "Red (58)", in the filter list
 * layout through ColorFilterAdapter.
 */
package com.normevo.store59.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.normevo.store59.R;

import java.util.ArrayList;

public class ColorFilterFragment extends Fragment {
    Context context = null;
    ArrayList<String> items = null;
    ColorFilterAdapter adapter = null;

    int[] colors = {-154, -26368, -65536, -5658199, -16711936,
            -16776961, -8388480};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter, container,
                false);

        // context and items are set before the adapter is built, so the adapter receives this
        // fragment with both fields already filled.
        context = getActivity();

        // A new list is made on each view creation, so recreating the view does not add the labels
        // twice.
        items = new ArrayList<String>();
        items.add("Yellow (1)");
        items.add("Orange (8)");
        items.add("Red (58)");
        items.add("Charcoal (16)");
        items.add("Green (12)");
        items.add("Blue (182)");
        items.add("Purple (36)");

        adapter = new ColorFilterAdapter(this, getActivity());
        ListView list = (ListView) rootView.findViewById(R.id.listView_filter);
        list.setAdapter(adapter);

        return rootView;
    }
}
