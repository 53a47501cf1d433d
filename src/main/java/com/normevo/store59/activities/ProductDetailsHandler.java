/*
 * Main-thread handler that routes service replies for the product details screen to the activity
 * by message type: 32 to handleConfig, 6 to handleProductResponse, 10 to handleWishlistResult and
 * 9 to handleAddToCartResult.
 */
package com.normevo.store59.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({"HandlerLeak"})
class ProductDetailsHandler extends Handler
{
    final ProductDetailsActivity activity;

    ProductDetailsHandler(ProductDetailsActivity pdp)
    {
        activity = pdp;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Any other type goes to the base Handler.
            default:
                super.handleMessage(msg);
                break;
            case 32:
                activity.handleConfig(msg);
                break;
            case 6:
                activity.handleProductResponse(msg);
                break;
            case 10:
                activity.handleWishlistResult(msg);
                break;
            case 9:
                activity.handleAddToCartResult(msg);
                break;
        }
    }
}
