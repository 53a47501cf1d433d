/*
 * Builds the rows of the size filter list from the owning fragment's sizeOptions, which must
 * already be filled when the adapter is constructed. Each row reuses its label and checkbox
 * through a SizeFilterViewHolder kept in the view tag. Each checkbox carries its row label as its
 * tag for SizeFilterClickListener.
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

class SizeFilterAdapter extends ArrayAdapter<String> {
    final SizeFilterFragment fragment;

    public SizeFilterAdapter(SizeFilterFragment sizeFilterFragment,
                             Context context) {
        super(context, R.layout.filter_list_row, sizeFilterFragment.sizeOptions);
        fragment = sizeFilterFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SizeFilterViewHolder holder = null;
        // A new row is inflated with no parent and gets its holder and one click listener;
        // recycled rows reuse both.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_list_row,
                    null);
            holder = new SizeFilterViewHolder(this);
            holder.label = (TextView) convertView
                    .findViewById(R.id.textView_filter);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox_filter);
            convertView.setTag(holder);
            holder.checkBox.setOnClickListener(new SizeFilterClickListener(
                    this));
        } else {
            holder = (SizeFilterViewHolder) convertView.getTag();
        }

        final String name = fragment.sizeOptions.get(position);

        holder.label.setText(name);
        // The tag is reset on every bind, so a recycled checkbox reports the label of its current
        // row.
        holder.checkBox.setTag(name);

        return convertView;
    }
}
