package com.normevo.store59.cart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.store59.R;

/**
 * Binds each colour label to a checkbox row with a swatch of that colour; the fragment's items and
 * colors line up by index.
 */
class ColorFilterAdapter extends ArrayAdapter<String> {
    final ColorFilterFragment fragment;

    public ColorFilterAdapter(ColorFilterFragment colorFilterFragment, Context context) {
        // The adapter's data is fragment.items itself. colors must hold at least as many entries,
        // because getView indexes it by the same position.
        super(context, R.layout.filter_list_row, colorFilterFragment.items);
        fragment = colorFilterFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorFilterViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row root's layout params from XML are not applied.
            convertView = inflater.inflate(R.layout.filter_list_row, null);
            holder = new ColorFilterViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.textView_filter);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_filter);
            convertView.setTag(holder);
            // Each new row gets one listener, which stays with the row as it is recycled.
            holder.checkBox.setOnClickListener(new ColorFilterClickListener(this));
        } else {
            holder = (ColorFilterViewHolder) convertView.getTag();
        }

        final String name = fragment.items.get(position);
        holder.label.setText(name);
        // The swatch is a small square of the colour, outlined so that light colours still show.
        float density = fragment.context.getResources().getDisplayMetrics().density;
        // Sizes scale with density and the int casts truncate. At 1.5 the square is 24 px, the
        // outline 1 px and the text padding 12 px.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(fragment.colors[position]);
        swatch.setStroke((int) density, fragment.context.getResources().getColor(R.color.gray_icon));
        swatch.setSize((int) (16 * density), (int) (16 * density));
        holder.label.setCompoundDrawablesWithIntrinsicBounds(swatch, null, null, null);
        holder.label.setCompoundDrawablePadding((int) (8 * density));
        // The click listener reads this tag, so it is set on every bind.
        holder.checkBox.setTag(name);

        return convertView;
    }
}
