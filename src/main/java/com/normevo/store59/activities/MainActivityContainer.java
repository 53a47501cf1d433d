package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.cart.CartPage;
import com.normevo.store59.cart.CheckoutWebViewFragment;
import com.normevo.store59.cart.ProfilePageFragment;
import com.normevo.store59.cart.WebPageFragment;
import com.normevo.store59.core.SelectionListener;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Screen that hosts one feature's fragment, chosen by the "container_id" of its "feature_details"
 * extra: 1 checkout, 2 cart, 3 more-page content, 4 a web page, 5 favourites.
 */
public class MainActivityContainer extends ShopifyBaseActivity implements SelectionListener {

    Fragment currentFragment;
    /**
     * Never null, since optString gives "". An unknown or missing id adds no fragment.
     */
    private String containerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);
        try {
            // A missing extra or bad JSON goes to the error report. containerId then stays "", and
            // no fragment is added.
            JSONObject featureDetails = new JSONObject(getIntent().getStringExtra("feature_details"));
            setTitle(featureDetails.optString("feature_name"));
            containerId = featureDetails.optString("container_id");
            // After recreation the fragment already in the frame is found here, and
            // onServiceConnected then adds none.
            currentFragment = (Fragment) getFragmentManager().findFragmentById(R.id.container_frame);
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    /**
     * The fragment sends its first requests when its view is made, so it is added once the
     * service is bound. Its arguments are the intent's extras and "page_position".
     */
    @Override
    protected void onServiceConnected(ComponentName className, IBinder service) {
        // Also keeps a second service connection from adding a second fragment.
        if (currentFragment != null)
            return;
        Fragment fragment;
        // Checkout and web pages share the same web view fragment.
        if ("1".equals(containerId) || "4".equals(containerId))
            fragment = new CheckoutWebViewFragment();
        else if ("2".equals(containerId))
            fragment = new CartPage();
        else if ("3".equals(containerId))
            fragment = new WebPageFragment();
        else if ("5".equals(containerId))
            fragment = new ProfilePageFragment();
        else
            return;
        // The fragment reads the intent's extras, including feature_details, and starts on page 0.
        Bundle arguments = getIntent().getExtras();
        arguments.putInt("page_position", 0);
        fragment.setArguments(arguments);
        setCurrentFragment(fragment);
        getFragmentManager().beginTransaction().add(R.id.container_frame, fragment).commit();
        // Runs the add at once instead of on a later pass of the main loop.
        getFragmentManager().executePendingTransactions();
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /** A result of a request the activity started for its fragment goes to that fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the container id matched no fragment.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart may have changed on another screen, so the badge is redrawn on return.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Pages that clear the menu have no cart item.
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        if (cartItem != null) {
            // The cart page needs no shortcut to itself.
            cartItem.setVisible(!"2".equals(containerId));
            View cartView = cartItem.getActionView();
            ((TextView) cartView.findViewById(R.id.cart_custom_menu_textView))
                    .setText("" + cartManager.getCartItems().size());
            cartView.setOnClickListener(new CartShortcutClickListener(this));
        }
        return true;
    }

    @Override
    public void sendEvent(String pageTag, String event) {
    }

    /**
     * After a cart change here the main menu's cart tab refetches the cart, and the badge counts
     * again.
     */
    @Override
    public void onReset() {
        // Static flags that MainMenuTypeThree reads to refetch its cart page.
        MainMenuTypeThree.refreshPending = true;
        MainMenuTypeThree.refreshPage = getString(R.string.config_shop_cart);
        // Redraws the badge here as well.
        invalidateOptionsMenu();
    }
}
