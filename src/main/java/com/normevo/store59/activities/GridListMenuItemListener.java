/*
 * Switches the product list between the grid and the single-column layout from a menu item,
 * choosing by the item's title.
 */
package com.normevo.store59.activities;

import android.view.MenuItem;

class GridListMenuItemListener implements MenuItem.OnMenuItemClickListener {

	final ProductActivity activity;

    GridListMenuItemListener(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public boolean onMenuItemClick(MenuItem item){
		// Only a title equal to "grid_view", ignoring case, selects the grid; any other title
		// selects the single column.
		if(item.getTitle().toString().equalsIgnoreCase("grid_view")){
			activity.productRecyclerView.setLayoutManager(activity.twoColumnLayoutManager);
			activity.gridView = true;
            activity.updateProductList(true);
		}
		else{
			activity.productRecyclerView.setLayoutManager(activity.singleColumnLayoutManager);
			activity.gridView = false;
            activity.updateProductList(true);
		}
		activity.invalidateOptionsMenu();
		// Returning false leaves the click for the menu's normal handling as well.
		return false;
	}
}
