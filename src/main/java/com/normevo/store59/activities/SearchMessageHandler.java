/*
 * Routes each service reply by msg.what to one search screen method, where codes 4, 7, 10, 34, 39
 * and 40 each map to a single call. Unknown codes go to the base Handler, whose handleMessage does
 * nothing by default.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Maps the service's replies to the search screen's handlers; the codes match the requests the
 * screen sends.
 */
@SuppressLint("HandlerLeak")
class SearchMessageHandler extends Handler {

    final SearchProductActivity activity;

    SearchMessageHandler(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // Code 4 is the only case that does not pass the message on.
                activity.loadCategories();
                break;
            case 7:
                activity.handleSearchResponse(msg);
                break;
            case 10:
                activity.refreshSelectedProduct(msg);
                break;
            case 34:
                activity.readPaginationStatus(msg);
                break;
            case 39:
                activity.handleLoadMoreResponse(msg);
                break;
            case 40:
                activity.handleProductsResponse(msg);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
