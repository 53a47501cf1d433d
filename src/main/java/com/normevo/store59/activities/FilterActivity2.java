package com.normevo.store59.activities;

import android.os.Bundle;
import android.os.Messenger;
import android.widget.ListView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.model.FilterModel;
import plobalapps.android.baselib.model.LabelledValue;
import plobalapps.android.baselib.network.SessionManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Filter screen: the filter categories on the left, the selected category's values with checkboxes
 * on the right. Apply hands the edited list back to the product list when something changed.
 */
public class FilterActivity2 extends ShopifyBaseActivity {

    /**
     * The FilterModel list received under R.string.list; the selections are changed in place.
     */
    ArrayList categories;
    CategoryAdapter categoryAdapter;
    ListView categoryListView;
    FilterValuesAdapter valuesAdapter;
    ListView valuesListView;
    /**
     * Index of the category shown on the right. showCategory sets it before its bounds check, and
     * toggles refresh the row at this index.
     */
    int selectedPosition = 0;
    /**
     * The category whose values are shown; its selected count follows the toggles.
     */
    FilterModel activeCategory;
    SessionManager connectionDetector;
    Messenger replyMessenger;
    /**
     * Check state of every value, category by category, as the screen was opened with.
     */
    private ArrayList<Boolean> openedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_2);
        setTitle(getString(R.string.label_filter));
        connectionDetector = SessionManager.getInstance(this);
        replyMessenger = new Messenger(new FilterActivityHandler(this));
        categories = (ArrayList) getIntent().getSerializableExtra(getString(R.string.list));
        // Taken right after the list is read and before any toggle, so isFilterChanged compares
        // against the state the screen opened with.
        openedState = selectionState();

        categoryListView = (ListView) findViewById(R.id.filter2_category_listview);
        categoryAdapter = new CategoryAdapter(this);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
        valuesListView = (ListView) findViewById(R.id.filter2_values_listview);
        // Must come after categoryAdapter and valuesListView are set, because showCategory uses
        // both.
        showCategory(0);

        findViewById(R.id.filter2_apply_button).setOnClickListener(new FilterApplyClickListener(this));
        findViewById(R.id.filter2_refresh_button).setOnClickListener(new FilterRefreshClickListener(this));
        findViewById(R.id.filter2_reset_button).setOnClickListener(new FilterResetClickListener(this));
    }

    /**
     * Shows the values of the category at position and highlights its row.
     */
    private void showCategory(int position) {
        selectedPosition = position;
        // With an empty list no values adapter is set: activeCategory and valuesAdapter stay null.
        if (position < categories.size()) {
            activeCategory = (FilterModel) categories.get(position);
            valuesAdapter = new FilterValuesAdapter(this, activeCategory);
            valuesListView.setAdapter(valuesAdapter);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * One flat list in category order, then value order. For example, categories with 2 and 3
     * values give 5 entries.
     */
    private ArrayList<Boolean> selectionState() {
        ArrayList<Boolean> state = new ArrayList<>();
        for (Object category : categories) {
            for (LabelledValue value : ((FilterModel) category).getValues()) {
                state.add(value.isChecked());
            }
        }
        return state;
    }

    /**
     * A value was ticked or unticked: the category's badge count follows.
     */
    void onFilterValueToggled(FilterModel category, boolean selected) {
        try {
            // The count never goes below 0, so an untick at 0 stays 0. A tick at 2 gives 3.
            category.setSelectedCount(Math.max(0, category.getSelectedCount() + (selected ? 1 : -1)));
            // The toggled category is taken to be the one at selectedPosition, so only that row is
            // redrawn.
            categoryAdapter.refreshItemAt(selectedPosition);
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * True when any value's check state differs from the state the screen was opened with.
     */
    boolean isFilterChanged() {
        // The lists are compared element by element, so position matters. Opened [true, false]
        // against now [false, true] counts as changed. Ticking and then unticking the same value
        // does not.
        return !selectionState().equals(openedState);
    }

    /**
     * Clears every selection of every category and redraws both lists.
     */
    void refreshFilters() {
        // openedState is not touched. After a refresh, isFilterChanged is true if anything was
        // checked when the screen opened.
        for (Object category : categories) {
            for (LabelledValue value : ((FilterModel) category).getValues()) {
                value.setChecked(false);
            }
            ((FilterModel) category).setSelectedCount(0);
        }
        categoryAdapter.notifyDataSetChanged();
        // Null when the category list was empty at open.
        if (valuesAdapter != null) {
            valuesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reset: the screen as it first shows with nothing selected, the first category open and the
     * plain title.
     */
    void resetFilters() {
        // Clearing first means the values adapter that showCategory builds reads the cleared
        // values.
        refreshFilters();
        showCategory(0);
        // Puts back the title set in onCreate.
        setTitle(getString(R.string.label_filter));
    }
}
