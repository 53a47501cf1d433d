package com.normevo.store59.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class ProductScrollListener extends RecyclerView.OnScrollListener {

	final ProductActivity activity;

    ProductScrollListener(ProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState){
		super.onScrollStateChanged(recyclerView, newState);
    }

	@Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy){
		super.onScrolled(recyclerView, dx, dy);
        int lastVisiblePosition;
        // Read the position from whichever layout manager is attached, because switching views
        // swaps managers on the recycler view.
        if(activity.gridView)
            lastVisiblePosition = activity.twoColumnLayoutManager.findLastVisibleItemPosition();
        else
            lastVisiblePosition = activity.singleColumnLayoutManager.findLastVisibleItemPosition();

		// Trigger three rows early so the next page begins loading just before the last product
		// scrolls into view. With 20 products, loading starts once the last visible position
		// reaches 17.
		lastVisiblePosition += 3;

        // Load the next page when the list is scrolled close to its end
        if(lastVisiblePosition >= activity.productList.size()) {
            try {
                // The loading flag keeps repeated scroll callbacks from starting overlapping page
                // loads, and reachedEnd stops requests once no more pages remain.
                if (!activity.loading && !activity.reachedEnd) {
                    activity.loading = true;
					activity.footerProgressBar.setVisibility(View.VISIBLE);
					// Hide the end-of-list text while a further page is being fetched, so it never
					// shows beside the spinner.
					if(activity.footerEndText.getVisibility() == View.VISIBLE)
						activity.footerEndText.setVisibility(View.GONE);
                    activity.loadProducts();
                }
            } catch (Exception e) {
                e.printStackTrace();
                new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }
}
