/*
 * Shows a category list in an expandable list view with an optional header banner, a load-more
 * footer and an error screen. onCreateView registers a broadcast receiver, creates the reply
 * Messenger and sends request 34. It then either starts a network load or draws the cached
 * categories from DataManager. Service replies reach the handle methods as Messages whose
 * REQUEST_STATUS flag picks the path. The shared fields bannerResponse, categories,
 * paginationEnabled, loading and initialLoadDone decide whether the banner, the list or the error
 * view is visible, and whether request 39 or 40 is sent.
 */
package com.normevo.store59.cart;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.ShopifyBaseActivity;
import com.normevo.store59.adapters.CategoryAdapter;
import com.normevo.store59.core.PluginDispatcher;

import java.util.ArrayList;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.network.SessionManager;

public class CategoriesFragment extends BaseFragment {

    private View errorView;
    private Button retryButton;
    private TextView errorDescription;
    private View loadMoreFooter;
    /**
     * Reply target passed with each service request; it is created in onCreateView before the
     * first requestData call.
     */
    private Messenger messenger;
    private ProgressBar progressBar;
    ProgressBar loadMoreProgressBar;
    private RelativeLayout headerDivider;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so the two calls must stay
     * paired.
     */
    private CollectionUpdateReceiver categoryReceiver;
    /**
     * Singleton store whose cached category list is read by onCreateView and refreshCategories.
     */
    private DataManager categoryStore;

    /**
     * Built lazily by showCategories and reset to null in onCreateView so each new view gets its
     * own adapter.
     */
    CategoryAdapter adapter = null;
    ExpandableListView categoryList = null;

    ArrayList<CategoryModel> categories;
    ImageView headerImage;
    PluginDispatcher pluginDispatcher;
    /**
     * Set while a category or load-more request is outstanding, and cleared by successful replies
     * and by handleLoadMoreDone.
     */
    boolean loading;
    /**
     * Changed only by a successful pagination reply; it gates requests 39 and 40.
     */
    boolean paginationEnabled;
    /**
     * Set by the first category reply handled while attached, even a failed one; refreshCategories
     * sends request 39 only after it is set.
     */
    private boolean initialLoadDone = false;
    /**
     * Latest successful banner reply; its header banner controls the header image and counts as
     * content in updateEmptyState.
     */
    BannerModel bannerResponse;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver through the same context that registered it in onCreateView.
        context
                .unregisterReceiver(categoryReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        categoryReceiver = new CollectionUpdateReceiver(this);
        context
                .registerReceiver(categoryReceiver, new IntentFilter(
                        "category_broadcast"));
        // Must exist before requestData below, since the messenger is handed to the service as the
        // reply target.
        messenger = new Messenger(new CategoryMessageHandler(this));
        getArguments();
        View v = inflater.inflate(R.layout.categories_page, null);
        categoryList = (ExpandableListView) v.findViewById(R.id.explist_itemCategories);
        progressBar = (ProgressBar) v.findViewById(R.id.category_progressBar);
        View headerView = inflater.inflate(
                R.layout.categories_page_list_header, null);
        headerDivider = (RelativeLayout) headerView
                .findViewById(R.id.categoriesPage_header_divider_RelativeLayout);
        // Header and footer views are added here, before showCategories calls setAdapter, which
        // older ListView versions require.
        categoryList.addHeaderView(headerView);
        categoryStore = DataManager.getInstance(context
        );
        // The header image is looked up through the list, not through v. This only works because
        // the header view was added above.
        headerImage = (ImageView) categoryList
                .findViewById(R.id.categoriesPage_header_image);
        pluginDispatcher = PluginDispatcher.getInstance(context
        );
        errorView = v.findViewById(R.id.error_CategoriesPage);
        retryButton = (Button) v
                .findViewById(R.id.error_screen_retry_btn);
        errorDescription = (TextView) v
                .findViewById(R.id.error_screen_description);
        loadMoreFooter = inflater.inflate(R.layout.load_more_footer, null);
        categoryList.addFooterView(loadMoreFooter);
        loadMoreProgressBar = (ProgressBar) loadMoreFooter
                .findViewById(R.id.load_more_progressBar);
        retryButton.setOnClickListener(new CategoriesRetryClickListener(this));
        /*
         * Request data from the service
         */
        Bundle data = new Bundle();
        // The TAG string comes from the category string resource and is the only payload of
        // request 34.
        data.putString("TAG", getResources().getString(
                R.string.category));
        requestData(34, data);
        // Clearing the adapter makes showCategories bind a new one to this freshly inflated list
        // instead of notifying one tied to an earlier view.
        adapter = null;
        categories = categoryStore.getCategories();
        // A null or empty cache starts a network load; otherwise the cached list is drawn at once
        // without waiting for a reply.
        if (categories == null || categories.size() == 0) {
            loadCategories();
        } else {
            refreshCategories();
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Call the service to initiate the request data
     *
     * @param msg  request code
     * @param data request data
     */

    public void requestData(int msg, Bundle data) {
        // Does nothing while detached; when attached, the host activity must be a
        // ShopifyBaseActivity or the cast throws.
        if (getActivity() != null) {
            ((ShopifyBaseActivity) getActivity()).sendServiceMessage(
                    msg, data, messenger);
        }
    }

    /**
     * Stores the pagination flag only on a successful reply, so a failed reply keeps the previous
     * value; any exception goes to ErrorReportTask with the app id, API key and class name.
     */
    void handlePaginationResponse(Message message) {
        try {
            Bundle data = message.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if (status) {
                paginationEnabled = data.getBoolean(getString(R.string.is_pagination));
            }
        } catch (Exception exception) {
            new ErrorReportTask(
                    getActivity(), exception,
                    getResources().getString(
                            R.string.app_id),
                    getResources().getString(
                            R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    void handleCategoryResponse(Message response) {
        try {
            // Skipped when detached, since views and resources may not be usable then.
            if (isAdded()) {
                initialLoadDone = true;
                progressBar.setVisibility(View.GONE);
                Bundle data = response.getData();
                boolean status = data.getBoolean("REQUEST_STATUS");
                // Banner visibility is restored from the cached banner before the status is
                // checked, so it is set on success and failure alike.
                if (bannerResponse != null && bannerResponse.getHeaderBanner() != null) {
                    showBanner();
                } else {
                    hideBanner();
                }
                if (status) {
                    loading = false;
                    refreshCategories();
                } else {
                    // Example: a failed reply with paginationEnabled false, no header banner and
                    // no cached categories ends in updateEmptyState showing the error view.
                    if (paginationEnabled) {
                        requestData(39, null);
                    } else {
                        updateEmptyState();
                    }
                }
            }
        } catch (Exception exception) {
            new ErrorReportTask(context,
                    exception, getResources().getString(
                    R.string.app_id), getResources().getString(
                    R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before reloading so that one change causes one reload.
        if (MainMenuTypeThree.categoriesChanged) {
            MainMenuTypeThree.categoriesChanged = false;
            loadCategories();
        }

    }

    void handleBannerResponse(Message message) {
        try {
            if (isAdded()) {
                Bundle data = message.getData();
                boolean status = data.getBoolean("REQUEST_STATUS");
                if (status) {
                    // The banner is read as a Serializable under the key held in the get_banners
                    // string resource.
                    bannerResponse = (BannerModel) data
                            .getSerializable(getString(R.string.get_banners));
                    if (bannerResponse != null
                            && bannerResponse.getHeaderBanner() != null) {
                        showBanner();
                    } else {
                        hideBanner();
                    }
                } else {
                    // A failed banner reply hides the header but keeps any earlier bannerResponse.
                    hideBanner();
                }
            }
        } catch (Exception exception) {
            new ErrorReportTask(context,
                    exception, getResources().getString(
                    R.string.app_id), getResources().getString(
                    R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    void handleLoadMoreResponse(Message message) {
        Bundle data = message.getData();
        boolean status = data.getBoolean("REQUEST_STATUS");
        // On success both spinners are hidden and the list is redrawn; on failure loading stays
        // true with the main spinner shown, and request 40 is sent only when pagination is
        // enabled.
        if (status) {
            data.getInt("collection_size");
            loading = false;
            progressBar.setVisibility(View.GONE);
            loadMoreProgressBar.setVisibility(View.GONE);
            showCategories();
        } else {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            if (paginationEnabled) {
                requestData(40, null);
            }

        }
    }

    void handleLoadMoreDone(Message message) {
        Bundle data = message.getData();
        boolean status = data.getBoolean("REQUEST_STATUS");
        // Both spinners are hidden and loading is cleared whatever the status; the empty state is
        // then updated before the list is redrawn.
        progressBar.setVisibility(View.GONE);
        loadMoreProgressBar.setVisibility(View.GONE);
        if (status) {
            data.getInt("collection_size");
        }
        loading = false;
        updateEmptyState();
        showCategories();
    }

    final void loadCategories() {
        // Offline, no request is sent; updateEmptyState shows the error view only when there is
        // neither a header banner nor cached categories, and its message becomes the
        // check_internet text.
        if (SessionManager.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // Codes 4 and 19 are sent together, and loading stays true until the category reply
            // or a load-more reply clears it.
            requestData(4, null);
            requestData(19, null);
            loading = true;
        } else {
            progressBar.setVisibility(View.GONE);
            updateEmptyState();
            errorDescription.setText(getResources().getString(
                    R.string.check_internet));
        }
    }

    private void refreshCategories() {
        // Rereads the store because a reply may have replaced the cached list.
        categories = categoryStore.getCategories();
        progressBar.setVisibility(View.GONE);
        if (categories != null && categories.size() != 0) {
            if (bannerResponse != null && bannerResponse.getHeaderBanner() != null) {
                showBanner();
            } else {
                hideBanner();
            }
            progressBar.setVisibility(View.GONE);
            showCategories();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Example: once a category reply has set initialLoadDone, an empty store with
            // paginationEnabled true sends request 39 and leaves the spinner visible; with either
            // flag false the spinner is hidden and the empty state applied.
            if (paginationEnabled && initialLoadDone) {
                requestData(39, null);
            } else {
                progressBar.setVisibility(View.GONE);
                updateEmptyState();
            }
        }
    }

    final void showCategories() {
        // categories must be non-null here, and updateEmptyState runs only for a non-empty list,
        // so an empty list does not switch to the error view from this method.
        if (categories.size() > 0) {
            updateEmptyState();
        }
        // The first call builds and binds the adapter; later calls only notify it of changes.
        if (adapter == null) {
            adapter = new CategoryAdapter(getActivity(), categories);
            categoryList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Listeners are set again on every call, each replacing the one set before.
        categoryList.setOnScrollListener(new CategoryScrollListener(this));
        categoryList.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        categoryList.setOnChildClickListener(new ExpandableChildClickListener(this));
    }

    private void showBanner() {
        // bannerResponse must be non-null here; each caller checks it and its header banner first.
        ProductImage imageInfo = bannerResponse.getHeaderBanner();
        if (imageInfo != null) {
            headerImage.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            headerImage.setOnClickListener(new CategoryBannerClickListener(this));
            // Picasso loads the image URL asynchronously into the header image and reports the
            // outcome to LoadStateListener.
            com.squareup.picasso.Picasso.with(getActivity()).load(imageInfo.getImageUrl()).into(
                    headerImage, new LoadStateListener(this));
        } else {
            hideBanner();
        }
    }

    final void hideBanner() {
        // Image and divider are hidden together, matching how showBanner shows them.
        headerDivider.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
    }

    private void updateEmptyState() {
        // Example: no header banner plus a null or empty list shows the error view and hides the
        // list and spinner; either a header banner or a single category keeps the list visible.
        if ((bannerResponse != null && bannerResponse.getHeaderBanner() != null)
                || (categories != null && categories.size() > 0)) {
            errorView.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
