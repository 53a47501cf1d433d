/*
 * Feeds one filter category's values into a list, one checkable row per value. Each row shows the
 * value's label and checked state. It also gets two new click listeners tied to its position, one
 * for the box and one for the whole row; both toggle that value in the model. Rows are recycled
 * through a view holder stored as the view's tag.
 */
package com.normevo.store59.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.store59.R;

public class FilterValuesAdapter extends BaseAdapter {
	final FilterActivity2 activity;
	plobalapps.android.baselib.model.FilterModel filterCategory;
	
	public FilterValuesAdapter(FilterActivity2 activity, plobalapps.android.baselib.model.FilterModel filterCategory) {
		super();
		this.activity = activity;
		this.filterCategory = filterCategory;		
	}

	@Override
	public int getCount() {
		// A category whose value list is null shows as an empty list instead of failing.
		return filterCategory.getValues() != null ? filterCategory.getValues().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = null;
		FilterValueViewHolder holder;
		// A new row is inflated and its holder stored as the tag; a recycled row takes its holder
		// back from that tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.filter_2_category_values_item, null);
			holder = new FilterValueViewHolder(this);
			holder.checkBox = (CheckBox) view.findViewById(R.id.filter2_category_values_item_select_cb);
			holder.label = (TextView) view.findViewById(R.id.filter2_category_values_item_text_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FilterValueViewHolder) view.getTag();
		}
		try {
			holder.label.setText(filterCategory.getValues().get(position).getLabel());
			holder.checkBox.setChecked(filterCategory.getValues().get(position).isChecked());
		} catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
		}

		// Listeners are replaced on every bind because a recycled row may have been showing a
		// different position before.
		holder.checkBox.setOnClickListener(new FilterItemCheckListener(this, position, holder));
		view.setOnClickListener(new FilterItemRowClickListener(this, position, holder));
		return view;
	}
}
