/*
 * Loads the next page of products as the grid nears its end. When the last visible position is
 * within three of productList's size, it requests a page only if none is in flight and the end has
 * not been reached, showing the footer spinner and hiding the end text meanwhile.
 * handleProductList later clears loading and may set productsEnd.
 */
package com.normevo.store59.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class ProductScrollListener extends RecyclerView.OnScrollListener{
    
    final ShopHomeFragment fragment;
    
    ProductScrollListener(ShopHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState){
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy){
        super.onScrolled(recyclerView, dx, dy);
        // Example with 20 products: last visible 16 gives 19 < 20 and returns; 17 gives 20, which
        // is not less than 20, so a load is considered.
        if((fragment.gridLayoutManager.findLastVisibleItemPosition() + 3) < ShopHomeFragment.productList.size()) return;
        try{
            if(!fragment.loading && !fragment.productsEnd){
                // Set before the request so the stream of scroll events that follows sends no
                // duplicate requests until the reply clears the flag.
                fragment.loading = true;
                fragment.endProgress.setVisibility(View.VISIBLE);
                if(fragment.endTextView.getVisibility() == View.VISIBLE){
                    fragment.endTextView.setVisibility(View.GONE);
                    fragment.noMoreDivider.setVisibility(View.GONE);
                }
                fragment.requestProducts();
            }
        }catch(Exception e){
            new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
