package com.normevo.store59;

import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store59.activities.ShopifyBaseActivity;
import com.normevo.store59.cart.ProfilePageFragment;
import com.normevo.store59.core.PluginDispatcher;
import com.normevo.store59.core.SelectionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Home screen: one tab per feature of the cached init reply, each showing that feature's fragment.
 */
public class MainMenuTypeThree extends ShopifyBaseActivity implements SelectionListener {

    /** Set by the splash before it opens this screen. */
    public static boolean fromSplash = false;
    /** The cart tab refetches the cart on its next resume when refreshPage names it. */
    public static boolean refreshPending = false;
    public static String refreshPage = "";
    /** The more tab reloads its lists on its next resume when refreshPageTag names it. */
    public static boolean refreshRequired = false;
    public static String refreshPageTag = "";
    /** The categories tab reloads its categories on its next resume. */
    public static boolean categoriesChanged = false;

    /**
     * featureIds, fragments and tabs share indices: entry i of each belongs to tab i. A feature
     * without a fragment is left out of all three.
     */
    final ArrayList<String> featureIds = new ArrayList<String>();
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private final ArrayList<TextView> tabs = new ArrayList<TextView>();
    private LinearLayout tabBar;
    /**
     * -1 until a tab has been shown. onServiceConnected selects startTab only while it is still
     * -1.
     */
    private int currentTab = -1;
    private int startTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_type_three);
        tabBar = (LinearLayout) findViewById(R.id.main_menu_tabs);
        // This is the tab index that onSaveInstanceState stored, so a recreated screen reopens the
        // same tab.
        if (savedInstanceState != null)
            startTab = savedInstanceState.getInt("current_tab", 0);
        PluginDispatcher dispatcher = PluginDispatcher.getInstance(this);
        // Without the splash in this process no platform is set yet: restore it from the cache.
        if (TextUtils.isEmpty(AppSettings.instance.getPlatform()))
            dispatcher.loadEcommPlatform();
        try {
            String details = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getString(getString(R.string.review_client_details), "");
            JSONArray features = new JSONObject(details).getJSONObject("app").getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);
                // Only features that got a fragment count, so position can lag i. For example, if
                // feature 1 is unknown, feature 2 gets position 1 and tag "tab1".
                int position = fragments.size();
                // A fragment the framework kept from an earlier instance is reused.
                Fragment fragment = (Fragment) getFragmentManager().findFragmentByTag("tab" + position);
                if (fragment == null)
                    fragment = dispatcher.createFragment(feature);
                // Unknown features get no tab.
                if (fragment == null)
                    continue;
                // A fragment from the dispatcher may come without arguments. Then page_position
                // goes into a fresh bundle.
                if (fragment.getArguments() == null)
                    fragment.setArguments(new Bundle());
                fragment.getArguments().putInt("page_position", position);
                // getString throws when feature_id is missing, before anything is added. That
                // keeps the three lists the same length.
                featureIds.add(feature.getString("feature_id"));
                fragments.add(fragment);
                // The title falls back to feature_id when feature_name is absent.
                addTab(feature.optString("feature_name", feature.getString("feature_id")), position);
            }
        } catch (Exception e) {
            // A missing or malformed cached reply, or any other failure, stops the loop. Tabs
            // built before it stay.
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    private void addTab(String title, int position) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new MainMenuTabClickListener(this, position));
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    /**
     * The tabs send their first requests when their views are made, so the first tab is shown
     * once the service is bound.
     */
    @Override
    protected void onServiceConnected(ComponentName className, IBinder service) {
        // startTab can be past the end if there are fewer features than when the index was saved.
        // Then no tab is shown.
        if (currentTab < 0 && startTab < fragments.size())
            selectTab(startTab);
    }

    /**
     * Shows the fragment of the tab; the others are detached and make their views again, and so
     * read the refresh flags, when they are shown again.
     */
    void selectTab(int position) {
        // Tapping the current tab again does nothing.
        if (position == currentTab)
            return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Detaching destroys the fragment's view but keeps it in the manager, so its state
            // survives until it is shown again.
            if (i != position && fragment.isAdded() && !fragment.isDetached())
                transaction.detach(fragment);
        }
        Fragment selected = fragments.get(position);
        // The first showing adds the fragment with tag "tab" plus position. That is the tag
        // onCreate looks up to reuse it.
        if (selected.isDetached())
            transaction.attach(selected);
        else if (!selected.isAdded())
            transaction.add(R.id.main_menu_container, selected, "tab" + position);
        transaction.commit();
        // Runs the transaction now, so the selected fragment's view exists before the caller goes
        // on.
        getFragmentManager().executePendingTransactions();
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++)
            tabs.get(i).setTextColor(getResources().getColor(i == position
                    ? R.color.title_background_color : R.color.tab_unselection_color));
    }

    /**
     * Switches to the tab of the page; "change_tab_to_favourite" opens the profile's favourites.
     */
    @Override
    public void sendEvent(String pageTag, String event) {
        // Page tags that match no tab are ignored.
        int position = featureIds.indexOf(pageTag);
        if (position < 0)
            return;
        selectTab(position);
        // selectTab has already run the transaction, so the profile fragment is attached when it
        // is told to switch.
        if ("change_tab_to_favourite".equals(event) && fragments.get(position) instanceof ProfilePageFragment)
            ((ProfilePageFragment) fragments.get(position)).onTabChanged("Favourite");
    }

    /**
     * After a login, a logout or a cart change: the tabs reload their data when shown again.
     */
    @Override
    public void onReset() {
        // These static flags outlive this activity. Each tab reads its own flag when it is next
        // shown.
        refreshPending = true;
        refreshPage = getString(R.string.config_shop_cart);
        refreshRequired = true;
        refreshPageTag = getString(R.string.config_shop_more);
        categoriesChanged = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // -1 (no tab shown yet) is saved as 0, the first tab.
        outState.putInt("current_tab", Math.max(currentTab, 0));
    }
}
