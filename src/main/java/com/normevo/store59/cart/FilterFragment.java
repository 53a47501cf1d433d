/*
 * Fills a fixed list of labels with counts and shows them as checkbox rows through FilterAdapter,
 * which reads context and items from this fragment.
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

public class FilterFragment extends Fragment {
    Context context = null;
    ArrayList<String> items = null;

    FilterAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter, container,
                false);

        // context must be set before the adapter is used, since FilterAdapter inflates its rows
        // through it.
        context = getActivity();

        // The list ends up with 20 entries. ArrayAdapter shows each one, so repeated labels get
        // their own rows; "Cat (36)" appears eight times.
        items = new ArrayList<String>();
        items.add("Aspen (11)");
        items.add("Adidas original (8)");
        items.add("Adian (58)");
        items.add("Aveiro (16)");
        items.add("Baywatch (12)");
        items.add("Casio (182)");
        items.add("Cat (36)");

        items.add("Aspen (11)");
        items.add("Adidas original (8)");
        items.add("Adian (58)");
        items.add("Aveiro (16)");
        items.add("Baywatch (12)");
        items.add("Casio (182)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");


        // Built after items is filled, because the constructor hands that list to ArrayAdapter.
        adapter = new FilterAdapter(this, getActivity());
        ListView list = (ListView) rootView.findViewById(R.id.listView_filter);
        list.setAdapter(adapter);

        return rootView;
    }
}
