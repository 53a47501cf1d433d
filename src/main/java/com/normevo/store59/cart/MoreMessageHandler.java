/*
 * Created in the page's onCreateView and wrapped in its Messenger, so it runs on the looper of the
 * thread that built the view and makes every page update there. Each reply's what code selects one
 * of five MorePageFragment update methods. Any other code falls through without effect.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class MoreMessageHandler extends Handler {
    final MorePageFragment outerPage;
    MoreMessageHandler(MorePageFragment page){
        outerPage=page;
    }
    // Routes service replies by their request code
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {

            case 8:
                outerPage.updateLoginState(msg);
                break;
            case 11:
                outerPage.updateInfoList(msg);
                break;
            case 23:
                outerPage.handleLogoutResult(msg);
                break;
            case 34:
                outerPage.updateSectionVisibility(msg);
                break;
            case 38:
                outerPage.updateMoreList(msg);
                break;

        }

    }
}
