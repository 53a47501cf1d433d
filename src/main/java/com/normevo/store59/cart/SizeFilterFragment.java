/*
 * Fills a fixed list of seven size labels and shows them through a SizeFilterAdapter in the list
 * view of the filter layout.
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

public class SizeFilterFragment extends Fragment {
    Context context = null;
    ArrayList<String> sizeOptions = null;
    SizeFilterAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_filter, container, false);

        // context and sizeOptions are set before the adapter is built, because its constructor
        // reads the list and getView reads the context.
        context = getActivity();

        sizeOptions = new ArrayList<String>();
        sizeOptions.add("28 (1)");
        sizeOptions.add("30 (8)");
        sizeOptions.add("32 (58)");
        sizeOptions.add("34 (16)");
        sizeOptions.add("36 (12)");
        sizeOptions.add("38 (18)");
        sizeOptions.add("40 (36)");
        adapter = new SizeFilterAdapter(this, getActivity());

        ListView listview = (ListView) rootView.findViewById(R.id.listView_filter);
        listview.setAdapter(adapter);

        return rootView;
    }
}
