/*
 * Runs on the thread whose looper it was created on and forwards service replies to the categories
 * fragment, choosing the fragment method by msg.what. Codes 4, 19, 34, 39 and 40 each map to one
 * handler, and messages with any other code are dropped.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CategoryMessageHandler extends Handler {

    final CategoriesFragment fragment;

    CategoryMessageHandler(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                fragment.handleCategoryResponse(msg);
                break;

            case 19:
                fragment.handleBannerResponse(msg);
                break;

            case 34:
                fragment.handlePaginationResponse(msg);
                break;

            case 39:
                fragment.handleLoadMoreResponse(msg);
                break;

            case 40:
                fragment.handleLoadMoreDone(msg);
                break;
        }// end of switch
    }
}
