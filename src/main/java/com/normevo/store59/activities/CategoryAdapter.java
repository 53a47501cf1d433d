/*
 * Supplies the rows of the filter screen's category list. It reads the categories, the selected
 * position and the category ListView straight from the owning FilterActivity2 and keeps no copies
 * of them. Each row shows the category name, a badge with the category's selected count, and a
 * highlighted or dimmed style depending on whether its position equals activity.selectedPosition.
 * Rows are recycled through a CategoryViewHolder kept as the view's tag. refreshItemAt re-binds a
 * single on-screen row without notifying the whole list.
 */
package com.normevo.store59.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.FilterModel;

public class CategoryAdapter extends BaseAdapter {

    /**
     * This activity is the only source of data and selection state. Changes to activity.categories
     * or selectedPosition appear only after a notify or a refreshItemAt call.
     */
    final FilterActivity2 activity;

    public CategoryAdapter(FilterActivity2 filterActivity) {
        super();
        activity = filterActivity;
    }

    @Override
    public int getCount() {
        // An empty activity.categories gives an empty list.
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads each category by position from activity.categories, so this adapter hands
        // out no item objects and no distinct ids.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Re-binds the row at an adapter position onto the view that shows it. The child index is the
     * position minus the first visible position, so position 7 with first visible 5 uses child 2.
     * For an off-screen row getChildAt returns null, and getView then inflates a detached row, so
     * nothing visible changes. Failures are reported through ErrorReportTask and not thrown.
     */
    final void refreshItemAt(int position) {
        try {
            int firstVisiblePosition = activity.categoryListView.getFirstVisiblePosition();
            View childAt = activity.categoryListView.getChildAt(position - firstVisiblePosition);
            // getView fills the passed view in place, so its return value is not needed here.
            activity.categoryListView.getAdapter().getView(position, childAt, activity.categoryListView);
        } catch(Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        CategoryViewHolder viewHolder = null;

        View rowView = convertView;

        // A fresh row gets a holder that caches its three TextViews, so later binds skip
        // findViewById.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.filter_2_category_item, null);

            // configure view holder
            viewHolder = new CategoryViewHolder(this);
            viewHolder.countView = (TextView) rowView.findViewById(R.id.filter2_category_item_count_tv);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.filter2_category_item_text_tv);
            viewHolder.shadowView = (TextView) rowView.findViewById(R.id.filter2_category_shadow_item_tv);
            rowView.setTag(viewHolder);
        }else {
            // Every row this adapter creates carries its holder from the setTag call above, so
            // this cast holds for recycled rows.
            viewHolder = (CategoryViewHolder) rowView.getTag();
        }

        FilterModel category = (FilterModel) activity.categories.get(position);

        int count = category.getSelectedCount();
        if(count >0) {
            viewHolder.countView.setText(String.valueOf(count));
            viewHolder.countView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout when the count is zero
            // or below.
            viewHolder.countView.setVisibility(View.INVISIBLE);
        }

        viewHolder.titleView.setText(category.getName());

        Drawable shape = activity.getResources().getDrawable(R.drawable.black_circle_border);
        int textdefaultColor = activity.getResources().getColor(R.color.gray_icon);

        // Recycled rows keep the style of their last bind, so both branches set the background,
        // shadow, text colors and badge tint. The selected row gets green on white with no shadow,
        // and every other row gets gray on divider gray with the shadow shown.
        if(activity.selectedPosition == position) {
            shape.setColorFilter(activity.getResources().getColor(R.color.blackish_green), PorterDuff.Mode.SRC_ATOP);
            rowView.setBackgroundColor(Color.WHITE);
            viewHolder.shadowView.setVisibility(View.GONE);
            viewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.blackish_green));
            viewHolder.countView.setTextColor(activity.getResources().getColor(R.color.blackish_green));
            viewHolder.countView.setBackground(shape);

        }
        else {
            viewHolder.shadowView.setVisibility(View.VISIBLE);
            shape.setColorFilter(textdefaultColor, PorterDuff.Mode.SRC_ATOP);
            rowView.setBackgroundColor(activity.getResources().getColor(R.color.list_divider_gray_color));
            viewHolder.titleView.setTextColor(textdefaultColor);
            viewHolder.countView.setTextColor(textdefaultColor);
            viewHolder.countView.setBackground(shape);

        }

        return rowView;
    }
}
