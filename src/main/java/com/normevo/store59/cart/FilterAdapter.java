/*
 * Binds the fragment's label list to checkbox rows using a view holder. A row is inflated only
 * when no recycled view is given, and its label, checkbox and click listener are set up once and
 * kept in the row tag. Each bind then only updates the text and the checkbox tag.
 */
package com.normevo.store59.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.store59.R;

class FilterAdapter extends ArrayAdapter<String> {

    final FilterFragment fragment;

    public FilterAdapter(FilterFragment fragment, Context ctx) {
        // The fragment's items list is handed to ArrayAdapter, so it must be filled before this
        // adapter is created.
        super(ctx, R.layout.filter_list_row,fragment.items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_list_row, null);

            viewHolder = new FilterViewHolder(this);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.textView_filter);

            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox_filter);
            convertView.setTag(viewHolder);
            viewHolder.checkBox
                    .setOnClickListener(new FilterCheckClickListener(this));
        } else {
            viewHolder = (FilterViewHolder) convertView.getTag();
        }

        String item = fragment.items.get(position);
        viewHolder.label.setText(item);
        // The checkbox tag is rewritten on every bind, so a recycled row's listener reports the
        // item now shown rather than the one the row was created for.
        viewHolder.checkBox.setTag(item);
        return convertView;
    }
}
