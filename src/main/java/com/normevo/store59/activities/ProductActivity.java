/*
 * Shows a category's or a search's products in a paged list that switches between a two-column
 * grid and one column, with sort and filter buttons and an error screen. Data comes from a bound
 * service: requestData sends a numbered request code with replyMessenger, and replies arrive as
 * Messages for the handle* methods, which update productList, the adapter and the controls.
 * onCreate must run first to build the views; onServiceConnected then sends the first page request
 * plus the filter and sort queries. The fields loading, reachedEnd, filtered, tag and filterList
 * carry paging and filter state between loadProducts, handleProductList and onActivityResult.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import java.util.ArrayList;

import plobalapps.android.baselib.customView.DividerItemDecoration;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.model.FilterModel;
import plobalapps.android.baselib.model.Product;

/**
 * Activity which shows the product list with sort, filter options
 */
public class ProductActivity extends ShopifyBaseActivity {

    RecyclerView productRecyclerView;
    ProgressBar progressBar;
    ProgressBar footerProgressBar;

    TextView footerEndText;

    GridLayoutManager twoColumnLayoutManager;
    GridLayoutManager singleColumnLayoutManager;

    RelativeLayout errorScreenView;

    private View footerView;
    private TextView cartCountView;
    private LinearLayout buttonsLayout;
    private String title;
    private CategoryModel category;
    private LinearLayout sortLayout = null;
    private LinearLayout filterLayout = null;
    private ImageView errorImage;
    private TextView errorTitle;
    private TextView errorDescription;

    TextView sortText = null;
    TextView filterText = null;
    SortClickListener sortClickListener = null;
    AlertDialog sortDialog = null;
    FilterClickListener filterClickListener = null;
    private Button retryButton;
    private ImageView filterIcon;

    private ImageView sortIcon;
    /**
     * -1 means none selected
     */
    int selectedSortIndex = -1;
    /**
     * Every page of products shown so far. handleProductList appends to it, handleSearchIntent
     * replaces it, and loadProducts sends its last element with the next page request.
     */
    ArrayList<Product> productList = null;
    /**
     * Labels for the sort dialog, filled from the service reply in handleSortTypes.
     */
    ArrayList<String> sortTypes = null;
    /**
     * Filter choices. They come from the service in handleFilterList until the filter screen
     * returns a list; loadProducts sends them while filtered is true.
     */
    ArrayList<FilterModel> filterList;
    /**
     * Picks the toggle icon in onPrepareOptionsMenu. It starts true, matching the two-column
     * layout set in onCreate.
     */
    boolean gridView = true;
    ProductListAdapter adapter = null;
    /**
     * TAG value from the last successful page reply, sent back unchanged with the next
     * loadProducts request.
     */
    private String tag = "";
    /**
     * True from the moment a page request is sent until handleProductList handles its reply, so
     * that a second request is not sent while one is in flight.
     */
    boolean loading = false;
    /**
     * Set when a successful reply brings no products and the list already holds some, so the
     * footer shows the end text.
     */
    boolean reachedEnd = false;
    private String categoryId = "";
    private boolean subtitleEnabled = false;
    public PluginDispatcher priceFormatter;
    /**
     * Adapter position that handleItemUpdate redraws when the service reports success; -1 until it
     * is set.
     */
    int pendingPosition = -1;
    /**
     * Becomes true once the filter screen returns a list. From then on, handleFilterList no longer
     * overwrites filterList, and loadProducts sends it with each request.
     */
    private boolean filtered = false;
    /**
     * Passed with every request so that service replies come back to this activity.
     */
    private Messenger replyMessenger;
    DataManager cartStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        productList = new ArrayList<>();
        title = getTitle().toString();
        cartStore = DataManager.getInstance(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The footer row holds the paging spinner and the end-of-list text, and both are toggled
        // by the paging methods below.
        footerView = inflater.inflate(R.layout.home_page_footer, productRecyclerView, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.home_screen_collections_popular_product_progress);
        footerEndText = (TextView) footerView.findViewById(R.id.home_screen_collections_popular_product_ends_textview);

        productRecyclerView = (RecyclerView) findViewById(R.id.product_recyclerview);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);

        productRecyclerView.addItemDecoration(dividerItemDecoration);

        twoColumnLayoutManager = new GridLayoutManager(this, 2);
        // Only the two-column manager gets the span lookup, so the one-column manager lays out
        // every row at full width.
        twoColumnLayoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this));

        singleColumnLayoutManager = new GridLayoutManager(this, 1);
        // Starts in grid mode to match gridView = true.
        productRecyclerView.setLayoutManager(twoColumnLayoutManager);

        productRecyclerView.setHasFixedSize(true);
        // Page loads after the first one start from this scroll listener.
        productRecyclerView.addOnScrollListener(new ProductScrollListener(this));
        progressBar = (ProgressBar) findViewById(R.id.product_image_progressBar);
        // Replies for every requestData call are delivered to this handler.
        replyMessenger = new Messenger(new ProductHandler(this));
        sortTypes = new ArrayList<>();
        sortLayout = (LinearLayout) findViewById(R.id.linear_layout_sort);
        filterLayout = (LinearLayout) findViewById(R.id.linear_layout_filter);
        sortText = (TextView) findViewById(R.id.textView_sort);
        filterText = (TextView) findViewById(R.id.textView_filter);
        filterIcon = (ImageView) findViewById(R.id.imageview_filter_img);
        sortIcon = (ImageView) findViewById(R.id.imageview_sort_img);
        sortClickListener = new SortClickListener(this);
        // The same listener is set on the layout and on its text, so a tap on either one opens the
        // sort dialog.
        sortLayout.setOnClickListener(sortClickListener);
        sortText.setOnClickListener(sortClickListener);

        filterClickListener = new FilterClickListener(this);
        filterLayout.setOnClickListener(filterClickListener);
        filterText.setOnClickListener(filterClickListener);

        priceFormatter = PluginDispatcher.getInstance(this);
        errorScreenView = (RelativeLayout) findViewById(R.id.error_screen_view);
        errorImage = (ImageView) findViewById(R.id.error_screen_image);
        errorTitle = (TextView) findViewById(R.id.error_screen_title);
        errorDescription = (TextView) findViewById(R.id.error_screen_description);
        retryButton = (Button) findViewById(R.id.error_screen_retry_btn);
        buttonsLayout = (LinearLayout) findViewById(R.id.linear_layout_buttons);
        retryButton.setOnClickListener(new ProductRetryClickListener(this));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toggle shows the mode the user can switch to: in grid mode it offers the list icon,
        // and the other way round.
        MenuItem gridListView = menu.findItem(R.id.action_product_grid_list_view);
        MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
        if (gridView) {
            gridListView.setIcon(android.support.v4.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.list_view));
            gridListView.setTitle("list_view");
            try {
                // A view-type event is tracked each time the menu is prepared. Tracking failures
                // are only printed, so they never block the menu.
                appConfig.trackEvent(getString(R.string.category_productlist), getString(R.string.action_viewtype), "gridview", 1L);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gridListView.setIcon(android.support.v4.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.grid_view));
            gridListView.setTitle("grid_view");
            try {
                appConfig.trackEvent(getString(R.string.category_productlist), getString(R.string.action_viewtype), "listview", 1L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cartMenuItem.setVisible(true);
        // The cart item uses a custom action view, so its clicks go to the view's listener and not
        // to menu callbacks.
        View cartActionView = cartMenuItem.getActionView();

        // Get the TextView of the menu item layout
        cartCountView = (TextView) cartActionView.findViewById(R.id.cart_custom_menu_textView);
        // Must run after cartCountView is assigned above; before that, refreshCartCount finds a
        // null view and leaves the badge untouched.
        refreshCartCount();
        // Set the click listener of menu item
        cartActionView.setOnClickListener(new CartOpenClickListener(this));
        gridListView.setOnMenuItemClickListener(new GridListMenuItemListener(this));
        return true;
    }

    /**
     * cart count will get updated
     */
    private void refreshCartCount() {
        /*
         * get number of products in cart
         */
        ArrayList cartItems = cartStore.getCartItems();

        /*
         * change textview with number of product in cart
         */
        if (cartCountView != null) {
            // An empty or null cart resets the badge to zero.
            if (cartItems != null && cartItems.size() > 0) {
                // Shows the item count as text; for example, three cart entries show "3".
                cartCountView.setText("" + cartItems.size());
            } else {
                cartCountView.setText("0");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code for the filter screen. Only a result carrying the filter list
        // restarts the listing; Back on the filter screen gives no data.
        if (requestCode == 100 && data != null && data.hasExtra(getString(R.string.list))) {
                // Clearing the list and then calling updateProductList hides the recycler view
                // until the filtered first page arrives.
                productList.clear();
                updateProductList(false);
                // The returned list replaces any filters the service sent earlier.
                filterList = (ArrayList<FilterModel>) data.getSerializableExtra(getString(R.string.list));
                if (cartManager.isNetworkAvailable()) {
                    Bundle bundle2 = new Bundle();
                    if (category != null) {
                        bundle2.putSerializable(getString(R.string.categorymodel), category);
                    }
                    // TAG is sent as "0" and no last product is attached, unlike loadProducts, so
                    // this request is not tied to the old paging position.
                    bundle2.putString("TAG", String.valueOf(0));
                    bundle2.putString("ID", String.valueOf(categoryId));
                    bundle2.putSerializable(getString(R.string.filter), filterList);
                    // Code 5 is the same product page request that loadProducts sends, but here it
                    // carries the new filters.
                    requestData(5, bundle2);
                    loading = true;

                    // The list is empty at this point, so the full-screen spinner is used instead
                    // of the footer one.
                    progressBar.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    errorScreenView.setVisibility(View.GONE);
                    // A new filter drops any chosen sort, and updateSortButtonColor then greys the
                    // sort button to match.
                    selectedSortIndex = -1;
                    updateSortButtonColor();
                }
                // These flags are set even when offline; loading is set only with a request sent,
                // so a later scroll can load once the network returns.
                filtered = true;
                reachedEnd = false;
                footerEndText.setVisibility(View.GONE);
                filterText.setTextColor(getResources().getColor(R.color.blackish_green));
                filterIcon.setColorFilter(getResources().getColor(R.color.blackish_green));
        }
    }

    /**
     * Colours the sort button: green when a sort is chosen, grey when
     * selectedSortIndex is -1.
     */
    final void updateSortButtonColor() {

        // Any exception here goes to ErrorReportTask instead of crashing the screen.
        try {
            if (selectedSortIndex != -1) {
                sortText.setTextColor(getResources().getColor(R.color.blackish_green));
                sortIcon.setColorFilter(getResources().getColor(R.color.blackish_green));
            } else {
                sortText.setTextColor(getResources().getColor(R.color.gray_icon));
                sortIcon.setColorFilter(getResources().getColor(R.color.gray_icon));
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws every visible row when the screen comes back.
            adapter.notifyDataSetChanged();
        }

        appConfig.trackScreen(getString(R.string.product_listing_screen));

    }

    /**
     * sort selection dialog will be shown
     */
    final void showSortDialog() {
        /*
         * create items from available sort types
         */
        CharSequence[] items = sortTypes.toArray(new CharSequence[sortTypes.size()]);
        // The items array follows the order of sortTypes, so the index of a chosen item maps
        // straight back into that list.
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductActivity.this);
        builder.setTitle(getString(R.string.sort));
        // selectedSortIndex preselects the current choice; -1 leaves every item unchecked.
        builder.setSingleChoiceItems(items, selectedSortIndex, new SortDialogClickListener(this, items));
        sortDialog = builder.create();
        sortDialog.getWindow().getAttributes().windowAnimations = R.style.sortDialogAnimation;
        sortDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        /*
         * to check relevance of intent
         */
        super.onNewIntent(intent);
        // Search results sent to a running instance arrive here, not through onCreate.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            handleSearchIntent(intent);

        }
    }

    /**
     * search results will be shown from searchview
     */
    private void handleSearchIntent(Intent intent) {
        try {
            if (intent.hasExtra(getString(R.string.title))) {
                // The title is replaced only when the intent carries one; otherwise the current
                // title is kept.
                title = intent.getStringExtra(getString(R.string.title));
            }
            setTitle(title);
            Bundle bundle = intent.getExtras();
            // Search results replace the whole list instead of being appended, so paging state
            // from the category view does not apply.
            productList = (ArrayList<Product>)
                    bundle.getSerializable(getResources().getString(R.string.product_list));
            if (productList != null && productList.size() > 0) {
                // If no adapter exists yet, this creates one over the new list.
                updateProductList(false);
                if (productList.size() > 0) {
                    if (subtitleEnabled) {
                        toolbar.setSubtitle(productList.size() + " items");
                    }
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // A search with a missing or empty result list closes the screen, using the same
                // slide animation as Back.
                ProductActivity.this.finish();
                overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide is applied after the activity finishes.
        overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
    }


    @Override
    protected void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // This reads the intent that started the activity, not one delivered later through
        // onNewIntent.
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            handleSearchIntent(intent);
        } else {
            // The category id from the intent goes into every later page request.
            categoryId = intent.getStringExtra("ID");
            if (intent.hasExtra(getString(R.string.categorymodel))) {
                category = (CategoryModel) intent.getSerializableExtra(getString(R.string.categorymodel));
            }
            if (intent.hasExtra(getString(R.string.title))) {
                title = intent.getStringExtra(getString(R.string.title));
            }
            if (!TextUtils.isEmpty(title)) {
                // The title is rendered as HTML, so markup in category names is shown formatted.
                // An empty or missing title leaves the bar blank.
                setTitle(Html.fromHtml(title));
            } else {
                setTitle("");
            }
            // The full-screen spinner stays visible until handleProductList hides it, or until the
            // offline branch below does.
            progressBar.setVisibility(View.VISIBLE);

            // The loading guard stops a second first-page request if the service reconnects while
            // one is still in flight; the spinner then stays until its reply.
            if (!loading && cartManager.isNetworkAvailable()) {
                loadProducts();
                loading = true;
            } else if (!cartManager.isNetworkAvailable()) {
                progressBar.setVisibility(View.GONE);
                showError(getString(R.string.check_internet));
            }
        }
        // These requests run for both search and category views. 34 with the product tag asks
        // whether filters are offered, and 12, sent with an empty bundle, fetches the sort types.
        Bundle bundle2 = new Bundle();
        bundle2.putString("TAG", getString(R.string.product));
        requestData(34, bundle2);
        requestData(12, new Bundle());
    }

    /**
     * requests the next page of products from the service
     */
    final void loadProducts() {
        try {
            if (cartManager.isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", String.valueOf(categoryId));
                bundle.putString("TAG", tag);
                if (category != null) {
                    bundle.putSerializable(getString(R.string.categorymodel), category);
                }
                if (productList != null && productList.size() > 0) {
                    // Only the last product is sent; for example, with 20 products loaded, the
                    // product at index 19 goes with the request.
                    bundle.putSerializable(getString(R.string.product_list), productList.get(productList.size() - 1));
                }
                // Both branches send code 5; the filtered branch also attaches the chosen filters.
                if (filtered) {
                    bundle.putSerializable(getString(R.string.filter), filterList);
                    requestData(5, bundle);
                } else {
                    requestData(5, bundle);
                }
            } else {
                // Offline: loading is cleared and the footer indicators are hidden, so the next
                // attempt is not blocked.
                showToast(getString(R.string.check_internet));
                loading = false;
                footerProgressBar.setVisibility(View.GONE);
                footerEndText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    /**
     * this function will send data request to service
     *
     * @param requestCode
     * @param bundle
     */
    public void requestData(int requestCode, Bundle bundle) {
        // Every request uses replyMessenger, so all replies come back to the handle* methods of
        // this activity.
        sendServiceMessage(requestCode, bundle, replyMessenger);
    }

    void handleItemUpdate(Message message) {
        try {
            Bundle bundle = message.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                // Only the row at pendingPosition is redrawn, not the whole list.
                adapter.notifyItemChanged(pendingPosition);
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }
    /**
     * sort dialog will be shown with options from available sort types or not
     */
    void handleSortTypes(Message message) {
        try {
            Bundle bundle = message.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                // The list replaces the previous sortTypes, so the next showSortDialog shows these
                // labels.
                sortTypes = (ArrayList<String>) bundle.getSerializable(getResources()
                        .getString(R.string.avail_soting_type_list));
                // The sort button is shown only when there are sort types and the network is up.
                if (sortTypes.size() > 0 && cartManager.isNetworkAvailable()) {
                    sortLayout.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.VISIBLE);

                } else {
                    sortLayout.setVisibility(View.GONE);
                }
            } else {
                sortLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    /**
     * filter options will be shown based on the status
     */
    void handleFilterList(Message message) {
        try {
            Bundle bundle = message.getData();
            // Only replies whose TAG matches the list key carry filter data.
            if (bundle.getString("TAG").equalsIgnoreCase(getString(R.string.list))) {
                // After the user has applied filters, their list is kept and server lists are
                // ignored.
                if (!filtered) {
                    filterList = (ArrayList<FilterModel>) bundle
                            .getSerializable(getString(R.string.list));
                    // Only a non-null empty list hides the filter button; a null list leaves it
                    // unchanged.
                    if (filterList != null && filterList.size() == 0) {
                        filterLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    void handleFilterVisibility(Message message) {
        try {
            Bundle bundle = message.getData();
            // A failed status leaves the filter button as it was.
            if (bundle.getBoolean("REQUEST_STATUS")) {
                if (bundle.getBoolean(getString(R.string.filter))) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (cartManager.isNetworkAvailable()) {
                        buttonsLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    filterLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }

    }

    /**
     * product list will get refreshed
     */
    final void handleRefresh(Message message) {
        try {
            Bundle bundle = message.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                if (adapter != null) {
                    // If an adapter exists, it is notified of the change. Otherwise
                    // updateProductList builds one.
                    adapter.notifyDataSetChanged();
                } else {
                    updateProductList(false);
                }
                // After a refresh the list returns to the top.
                productRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
    }

    /**
     * products will be loaded based on status
     */
    final void handleProductList(Message message) {
        // The full-screen spinner is hidden first, whatever the reply holds.
        progressBar.setVisibility(View.GONE);
        try {
            Bundle bundle = message.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                ArrayList<Product> temp = (ArrayList<Product>)
                        bundle.getSerializable(getResources().getString(R.string.product_list));
                // A non-empty page is appended to the list; for example, 20 loaded plus 20
                // received gives 40. Its TAG is stored for the next request.
                if (temp != null && temp.size() > 0) {
                    errorScreenView.setVisibility(View.GONE);
                    tag = bundle.getString("TAG");
                    productList.addAll(temp);
                    updateProductList(false);
                } else if (productList != null && productList.size() >= 1) {
                    reachedEnd = true;
                    footerEndText.setVisibility(View.VISIBLE);
                    footerEndText.setText(getString(R.string.product_list_end));
                } else {
                    // An empty first page shows the empty state, and its message depends on
                    // whether filters are applied. The buttons are hidden.
                    showEmptyState(filtered ? "Currently there are no products available for the applied filter." :
                            "Currently there are no products available in this category.");
                    retryButton.setVisibility(View.GONE);
                    reachedEnd = false;
                    buttonsLayout.setVisibility(View.GONE);
                }
            } else {
                // A failed reply shows the error screen only when it carries a message.
                if (bundle.containsKey(getString(R.string.message))) {
                    showError(bundle.getString(getString(R.string.message)));
                }

            }
            // loading is cleared for every outcome, so scrolling can ask for the next page. If an
            // exception is thrown before this line, it stays set.
            loading = false;
            footerProgressBar.setVisibility(View.GONE);
            // The filter button turns green or grey according to the reply's filter flag, when the
            // reply has one.
            if (bundle.containsKey(getString(R.string.filter))) {
                if (bundle.getBoolean(getString(R.string.filter))) {
                    filterText.setTextColor(getResources().getColor(R.color.blackish_green));
                    filterIcon.setColorFilter(getResources().getColor(R.color.blackish_green));
                } else {
                    filterText.setTextColor(getResources().getColor(R.color.gray_icon));
                    filterIcon.setColorFilter(getResources().getColor(R.color.gray_icon));
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    ProductActivity.this,
                    e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()
            ).execute();
        }
        // This runs even after an exception, so a filtered view keeps its buttons and the filter
        // can be changed, even after showEmptyState hid them.
        if (filtered) {
            buttonsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * product list will be refreshed based on grid or list view
     */
    void updateProductList(boolean refresh) {
        // An empty or null list hides the recycler view; the empty-state or error screen is
        // handled by the callers.
        if (productList != null && productList.size() > 0) {
            // Passing refresh = true, or having no adapter yet, builds a new adapter; otherwise
            // the existing adapter is only notified.
            if (adapter != null && !refresh) {
                adapter.notifyDataSetChanged();
            } else {
                // The adapter gets this activity and the shared footer view.
                adapter = new ProductListAdapter(this, footerView, this);
                productRecyclerView.setAdapter(adapter);
            }
            productRecyclerView.setVisibility(View.VISIBLE);
            if (subtitleEnabled) {
                toolbar.setSubtitle(productList.size() + " items");
            }
        } else {
            productRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * this error screen will be shown for empty products
     *
     * @param message
     */
    private void showEmptyState(String message) {
        // The empty state shows only the description, without the error image and title. The
        // callers decide whether to show the retry button.
        errorScreenView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.GONE);
        errorTitle.setVisibility(View.GONE);
        errorDescription.setVisibility(View.VISIBLE);
        // An empty message keeps whatever description was shown before.
        if (!TextUtils.isEmpty(message)) {
            errorDescription.setText(message);
        }
    }

    /**
     * error screen will be shown if there is an error
     *
     * @param message
     */
    void showError(String message) {
        // Unlike showEmptyState, this shows the image and title as well, and it hides the sort and
        // filter buttons.
        errorScreenView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        errorDescription.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            errorDescription.setText(message);
        }
    }
}
