/*
 * Delivers service replies to ShopHomeFragment by msg.what, which is the request code the fragment
 * passed to sendRequest. Codes 2, 3, 18, 10 and 29 go to the fragment's matching handle method,
 * which lowers pendingRequests itself. Codes 11 and 38 only lower the count. Because the Handler
 * uses the Looper of the thread that created it, the fragment's handlers may update views
 * directly.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint ("HandlerLeak") class ShopHomeHandler extends Handler{
    
    final ShopHomeFragment fragment;
    
    ShopHomeHandler(ShopHomeFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
            case 2:
                fragment.handlePopularResult(msg);
                break;
            case 3:
                fragment.handleCollectionResult(msg);
                break;
            case 18:
                fragment.handleProductList(msg);
                break;
            case 10:
                fragment.handleProductCount(msg);
                break;
            case 11:
            case 38:
                // Unused here, but sendRequest counted them, so they must count as answered.
                fragment.pendingRequests--;
                break;
            case 29:
                fragment.handleConfig(msg);
                break;
            // Codes not listed fall through to Handler's default handling and leave
            // pendingRequests unchanged.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
