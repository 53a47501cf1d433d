/*
 * Fills a fixed list of four discount labels and shows them through a DiscountFilterAdapter in the
 * list view of the filter layout.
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

public class DiscountFilterFragment extends Fragment {
    Context context = null;
    ArrayList<String> filterOptions = null;
    DiscountFilterAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_filter, container, false);

        // context and filterOptions are set before the adapter is built, because its constructor
        // reads the list and getView reads the context.
        context = getActivity();

        filterOptions = new ArrayList<String>();
        filterOptions.add("25% off (10)");
        filterOptions.add("40% off (8)");
        filterOptions.add("50% off (58)");
        filterOptions.add("75% off (16)");

        adapter = new DiscountFilterAdapter(this, getActivity());

        ListView listview = (ListView) rootView.findViewById(R.id.listView_filter);
        listview.setAdapter(adapter);


        return rootView;
    }
}
