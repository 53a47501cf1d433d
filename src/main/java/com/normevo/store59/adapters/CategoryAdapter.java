/*
 * Feeds an expandable list: groups are the entries of the given list, and children are each
 * entry's sub-categories. Row views are reused when supplied and filled through showTitle, which
 * renders HTML in titles. Ids are plain positions, and hasStableIds reports false.
 */
package com.normevo.store59.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.CategoryModel;

/**
 * Expandable list of categories: a group row per category, a child row per sub-category. Keeps the
 * list it was given, so notifyDataSetChanged shows what was added to that list.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

    final Context context;
    /**
     * Held by reference and may be null, in which case the group count is 0.
     */
    final ArrayList<CategoryModel> categories;
    private final LayoutInflater inflater;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category with null sub-categories has no children.
        ArrayList<CategoryModel> children = categories.get(groupPosition).getSubCategories();
        return children == null ? 0 : children.size();
    }

    @Override
    public CategoryModel getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public CategoryModel getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getSubCategories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why the ids are reported as unstable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is unique only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row and inflates a new one only when none is given, without
        // attaching it to the parent.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.category_group_item, parent, false);
        showTitle(convertView, R.id.category_group_item_title, getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.category_child_item, parent, false);
        showTitle(convertView, R.id.category_child_item_title, getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * A null category or title shows empty text instead of throwing.
     */
    private void showTitle(View row, int textId, CategoryModel category) {
        // Titles may hold HTML entities, as on the product list screen.
        String title = category == null ? null : category.getTitle();
        ((TextView) row.findViewById(textId)).setText(title == null ? "" : Html.fromHtml(title));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }
}
