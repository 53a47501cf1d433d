/*
 * Loads further category pages as a CategoriesFragment list nears its end. The shared DataManager
 * flags choose which request to send, and the fragment's loading flag keeps requests from
 * repeating. Failures are sent to ErrorReportTask.
 */
package com.normevo.store59.cart;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.normevo.store59.R;

import plobalapps.android.baselib.helpers.DataManager;

class CategoryScrollListener implements AbsListView.OnScrollListener
{
	final CategoriesFragment owner;

	CategoryScrollListener(CategoriesFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		Log.v("firstVisibleItem","firstVisibleItem="+firstVisibleItem);
		Log.v("visibleItemCount","visibleItemCount="+visibleItemCount);
		Log.v("totalItemCount","totalItemCount="+totalItemCount);
		DataManager store = DataManager.getInstance(owner.context);

		// Load the next page when the list is scrolled close to its end
		if (store.isLoadMoreEnabled())
			if(owner.paginationEnabled)
				if (firstVisibleItem+visibleItemCount+3 >= owner.categories.size())
				{
					try
					{
						// Search pages (request 39) take priority over list pages (request 40).
						// loading becomes true here, so later scroll events send nothing until it
						// is cleared.
						if (!owner.loading && !store.isSearchComplete())
						{
							owner.loading = true;
							owner.loadMoreProgressBar.setVisibility(View.VISIBLE);
							owner.requestData(39, null);
						}
						else if (!owner.loading && !store.isListComplete())
						{
							owner.loading = true;
							owner.loadMoreProgressBar.setVisibility(View.VISIBLE);
							owner.requestData(40, null);
						}

					}
					catch (Exception ex)
					{
						new plobalapps.android.baselib.tasks.ErrorReportTask(owner.context, ex, owner.getResources().getString(R.string.app_id),
								owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
					}
				}
	}
}
