/*
 * Runs the product search screen: an expandable category list shown before a search, and a
 * two-column product grid filled by keyword searches. Work goes to a bound service through
 * sendRequest, each call carrying an integer request id and an optional Bundle, and the handle*
 * methods read the REQUEST_STATUS flag and other values from a reply Message. Categories come
 * first from DataManager's cache and are requested only when it is empty. The first requests go
 * out in onMessengerConnected, so they depend on the views set up in onCreate. A search reply is
 * applied only if its keyword still matches the text box, and results from several pages
 * accumulate in one list.
 */
package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store59.R;
import com.normevo.store59.adapters.CategoryAdapter;
import com.normevo.store59.core.PluginDispatcher;

import java.util.ArrayList;

import plobalapps.android.baselib.customView.GridSpacingDecoration;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Extends MessengerBaseActivity, which supplies the members used here but not declared in this
 * class: sendMessage, onMessengerConnected, sessionManager, appConfig and showToast.
 */
public class SearchProductActivity extends MessengerBaseActivity {

    /**
     * Footer added below the category list; its only role here is to hold loadMoreProgressBar.
     */
    private View loadMoreFooter;
    private CategoryReceiver categoryReceiver;

	/**
	 * Search results from every page of the current search, kept in one list; a reply tagged "1"
	 * empties it before its products are added.
	 */
	ArrayList<Product> products;
	private Messenger messenger;
	ImageView searchIconView;
	ImageView closeIconView;
	EditText searchEditText;
	ExpandableListView categoriesList;
	private ImageView backArrowView;
	ProgressBar progressBar;
	ProgressBar loadMoreProgressBar;
	RecyclerView productRecyclerView;
	private View popularFooter;
	GridLayoutManager gridLayoutManager;
	protected SharedPreferences preferences;
	TextView popularEndsTextView;
	ProgressBar popularProgressBar;
	private CategoryAdapter categoryAdapter = null;

	boolean isLoading;

	ProductAdapter productAdapter;
	ArrayList<CategoryModel> categories;
	DataManager dataManager;
	/**
	 * Grid position of the product to redraw; -1 means none, and refreshSelectedProduct then does
	 * nothing.
	 */
	int selectedPosition = -1;
	boolean pendingSearch = false;
	private RelativeLayout noRecentSearchLayout;
	Handler handler = null;
	Runnable pendingRunnable = null;
	PluginDispatcher dispatcher;
    /**
     * Set only by a successful pagination reply in readPaginationStatus. It gates follow-up
     * requests 39 and 40, so while it is false those requests are never sent.
     */
    boolean hasMorePages = false;
    /**
     * Set when a reply with products arrives whose keyword no longer matches the text box; cleared
     * when matching results are shown.
     */
    boolean keywordMismatch = false;
    boolean searchInProgress = false;
    /**
     * Page tag sent as "TAG" with every search and replaced by the "TAG" value of each reply that
     * carries products.
     */
    String pageTag = "0";


    boolean isFirstPage = true;

    @SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
        // Created here but registered only between onResume and onPause.
        categoryReceiver = new CategoryReceiver(this);
        preferences = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        products = new ArrayList<Product>();
		categoriesList = (ExpandableListView) findViewById(R.id.search_categories_ExpandableListView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and added as a footer before bindCategoryAdapter sets an adapter
		// on the list.
		loadMoreFooter = inflater.inflate(R.layout.load_more_footer, null);
		categoriesList.addFooterView(loadMoreFooter);
		this.loadMoreProgressBar = (ProgressBar) loadMoreFooter
				.findViewById(R.id.load_more_progressBar);

		dataManager = DataManager.getInstance(this);
		// Every request sends this messenger along, so replies reach the SearchMessageHandler
		// built around this activity.
		messenger = new Messenger(new SearchMessageHandler(this));
		backArrowView = (ImageView) findViewById(R.id.search_product_backarrow_imageview);
		backArrowView.setColorFilter(getResources().getColor(R.color.button_search_back));
		dispatcher = PluginDispatcher.getInstance(this);
		backArrowView.setOnClickListener(new SearchBackClickListener(this));
		searchIconView = (ImageView) findViewById(R.id.search_product_searchicon_imageview);
		searchIconView.setColorFilter(getResources().getColor(R.color.button_search_back));
		closeIconView = (ImageView) findViewById(R.id.search_product_closeicon_imageview);
		closeIconView.setColorFilter(getResources().getColor(R.color.button_search_back));
		closeIconView.setOnClickListener(new SearchClearClickListener(this));
		searchEditText = (EditText) findViewById(R.id.search_product_search_edittext);
		// Keeps the soft keyboard hidden when the screen opens, until the user taps the search
		// box.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		noRecentSearchLayout = (RelativeLayout) findViewById(R.id.search_product_no_recent_search_relativelayout);

		handler = new Handler();
		searchEditText.setOnClickListener(new SearchFocusClickListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText
				.setOnEditorActionListener(new EditorActionListener(this));
		// Footer handed to ProductAdapter in showSearchResults. Its progress bar and end-of-list
		// text are switched by sendSearch and handleSearchResponse.
		popularFooter = inflater.inflate(R.layout.home_page_footer,
				productRecyclerView, false);

		popularProgressBar = (ProgressBar) popularFooter
				.findViewById(R.id.home_screen_collections_popular_product_progress);
		popularEndsTextView = (TextView) popularFooter
				.findViewById(R.id.home_screen_collections_popular_product_ends_textview);
		productRecyclerView = (RecyclerView) findViewById(R.id.search_product_productlist_listview);
		productRecyclerView.addItemDecoration(new GridSpacingDecoration(this));
		// Two spans per row; SearchSpanSizeLookup decides how many spans each position takes.
		gridLayoutManager = new GridLayoutManager(this, 2);
		gridLayoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(this));

		productRecyclerView.setLayoutManager(gridLayoutManager);

		productRecyclerView.setHasFixedSize(true);
		progressBar = (ProgressBar) findViewById(R.id.search_product_progressbar);
		productRecyclerView.addOnScrollListener(new SearchScrollListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws existing result rows when the screen returns to the foreground; before the first
        // search there is no adapter and nothing happens.
        if(productAdapter != null){
			productAdapter.notifyDataSetChanged();
		}
        appConfig.trackScreen(getString(R.string.search_product_screen));
        // Registered in onResume and unregistered in onPause, so the receiver is live only while
        // the screen is in the foreground. The two calls must stay paired. The broadcast is the
        // app's own, so the receiver is not exported (a flag is required from target SDK 34).
        registerReceiver(categoryReceiver, new IntentFilter("category_broadcast"), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(categoryReceiver);
    }

    /**
     * Shows cached categories, or asks for more when the cache is empty. Example: an empty cache
     * with hasMorePages true sends request 39 and leaves the spinner visible until a reply. With
     * hasMorePages false the spinner is hidden and the list stays unbound. A non-empty cache is
     * bound straight away.
     */
    final void loadCategories() {
		categories = dataManager.getCategories();
		progressBar.setVisibility(View.GONE);
		if (categories == null || categories.size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
            if(hasMorePages){
                sendRequest(39, null);
            } else {
                progressBar.setVisibility(View.GONE);
            }
		} else {
			progressBar.setVisibility(View.GONE);
			bindCategoryAdapter();
		}
	}

	/**
	 * Does nothing when offline, so isLoading and the spinner stay as they were. Otherwise it
	 * sends request 4 and then marks loading in progress.
	 */
	private void requestCategories() {
		if (sessionManager.isNetworkAvailable()) {
			progressBar.setVisibility(View.VISIBLE);
			sendRequest(4, null);
			isLoading = true;
		}
	}

	/**
	 * Unlike loadCategories, this only makes the list visible and does not bind an adapter. An
	 * empty cache sends request 4, but only when the network is up.
	 */
	final void showCategoriesIfAvailable() {
		categories = dataManager.getCategories();
		if (categories == null || categories.size() == 0) {
			if (sessionManager.isNetworkAvailable()) {
				sendRequest(4, null);
			}
		} else {
			categoriesList.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Builds the adapter on the first call and afterwards only notifies it. The three listeners
	 * are created again and replace the old ones on each call.
	 */
	final void bindCategoryAdapter() {
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(this, categories);
			categoriesList.setAdapter(categoryAdapter);
		} else {
			categoryAdapter.notifyDataSetChanged();
		}
		categoriesList.setOnScrollListener(new CategoryScrollListener(this));
		categoriesList.setOnGroupClickListener(new GroupClickListener(this));
		categoriesList.setOnChildClickListener(new SearchResultClickListener(this));
	}

	/**
	 * All requests from this screen go through here with this activity's messenger.
	 */
	public void sendRequest(int identifier, Bundle data) {
		sendMessage(identifier, data, messenger);
	}

    /**
     * A failed reply leaves hasMorePages unchanged. Any exception, such as a reply with no data,
     * is sent to ErrorReportTask rather than thrown.
     */
    void readPaginationStatus(final Message msg) {
        try {
            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            if (requestStatus) {
                hasMorePages = data.getBoolean(getString(R.string.is_pagination));
            }
        } catch (final Exception e) {
            new ErrorReportTask(this, e, getResources().getString(
                    R.string.app_id), getResources().getString(
                    R.string.api_key), getClass().getSimpleName())
                    .execute();
        }
    }

    /**
     * On success the spinners are hidden and the list is rebound. On failure isLoading is set to
     * true and request 40 is sent only if more pages remain. When no pages remain, isLoading stays
     * true after the failure.
     */
    void handleLoadMoreResponse(final Message msg) {
        Bundle data = msg.getData();
        boolean requestStatus = data.getBoolean("REQUEST_STATUS");
        if (requestStatus) {
            int collectionSize = data.getInt("collection_size");
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            loadMoreProgressBar.setVisibility(View.GONE);
            bindCategoryAdapter();
        } else {
            isLoading = true;
            if(hasMorePages){
                sendRequest(40, null);
            }
        }
    }

	/**
	 * Hides both spinners and rebinds the category list whether or not the request succeeded.
	 */
	final void handleProductsResponse(final Message msg) {
		Bundle data = msg.getData();
		final boolean requestStatus = data.getBoolean("REQUEST_STATUS");
		progressBar.setVisibility(View.GONE);
        loadMoreProgressBar.setVisibility(View.GONE);
		if (requestStatus) {
			int collectionSize = data.getInt("collection_size");
		}
		isLoading = false;
		bindCategoryAdapter();
	}

	/**
	 * Redraws only the row at selectedPosition, and only after a successful reply.
	 */
	final void refreshSelectedProduct(Message msg) {
		try {
			Bundle data = msg.getData();
			boolean requestStatus = data.getBoolean("REQUEST_STATUS");
			if (requestStatus) {
				if (productAdapter != null && selectedPosition != -1) {
					productAdapter.notifyItemChanged(selectedPosition);
				}
			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources()
					.getString(R.string.app_id), getResources().getString(
					R.string.api_key),
					getClass().getSimpleName()).execute();
		}
	}

	@SuppressWarnings("unchecked")
	final void handleSearchResponse(final Message msg) {
		try {
			Bundle data = msg.getData();
			boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            String key = data.getString(getString(R.string.keywords));
            // A reply without a keyword makes key null; this call then throws, and the catch below
            // reports it.
            if(key.equalsIgnoreCase(searchEditText.getText().toString())){
                if(progressBar.getVisibility() == View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
                popularProgressBar.setVisibility(View.GONE);
            } else {
                if(progressBar.getVisibility() == View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
			if (requestStatus) {
				ArrayList<Product> products = (ArrayList<Product>) data
						.getSerializable(getResources().getString(
								R.string.product_list));

				// Responses for an outdated keyword are ignored
				if (key.equalsIgnoreCase(searchEditText.getText().toString())) {
                    try {
                        appConfig.trackEvent(getString(R.string.category_productlist), getString(R.string.action_search_products),searchEditText.getText().toString(), 1L);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

					// A non-empty page. A null or missing "TAG" throws at the next comparison and
					// is reported by the catch.
					if (products != null && products.size() > 0) {
	                    pageTag = data.getString("TAG");
	                    if(pageTag.equalsIgnoreCase("1")) {
	                        this.products.clear();
	                    }
						TextView title = (TextView) findViewById(R.id.search_top_title_TextView);
						if (key.equalsIgnoreCase(searchEditText.getText()
								.toString())) {
							title.setText(getString(R.string.search_result) + " \""
									+ key.trim() + "\"");
	                        this.products.addAll(products);
	                        searchInProgress = false;
	                        keywordMismatch = false;
							showSearchResults(this.products, isFirstPage);
						} else {
	                        keywordMismatch = true;
	                    }
					} else {
						TextView title = (TextView) findViewById(R.id.search_top_title_TextView);
						if (categoriesList.getVisibility() == View.VISIBLE) {
							title.setText(getString(R.string.select_from_category));
						} else if (this.products.size() == 0){
							title.setText(getString(R.string.no_search_result)
									+ " for \"" + key + "\"");
						}
						popularEndsTextView.setVisibility(View.VISIBLE);
						popularEndsTextView
								.setText(getString(R.string.product_list_end));
					}
					// The grid is hidden only when no results have been gathered at all.
					if (this.products != null && this.products.size() < 1) {
						productRecyclerView.setVisibility(View.GONE);
					}
					// Once any matching successful reply arrives, the categories give way to the
					// search view.
					categoriesList.setVisibility(View.GONE);
				}
			} else {
                if(key.equalsIgnoreCase(searchEditText.getText().toString())) {
                    try {
                        appConfig.trackEvent(getString(R.string.category_productlist), getString(R.string.action_search_products),searchEditText.getText().toString(), 1L);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
				TextView title = (TextView) findViewById(R.id.search_top_title_TextView);
				if (categoriesList.getVisibility() == View.VISIBLE) {
					title.setText(getString(R.string.select_from_category));
				} else {
					title.setText(getString(R.string.no_search_result)
							+ " for \""
							+ searchEditText.getText().toString().trim() + "\"");
				}
			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources()
					.getString(R.string.app_id), getResources().getString(
					R.string.api_key),
					getClass().getSimpleName()).execute();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.shopify_left_in,
				R.anim.shopify_right_out);
	}
	
	/**
	 * Sends the current text and pageTag as request 7 and marks a search in progress. When offline
	 * it shows a toast and hides both footer views, so no spinner is left running.
	 */
	final void sendSearch(){
		try {
			if (sessionManager.isNetworkAvailable()) {
				Bundle data = new Bundle();
				data.putSerializable(getResources().getString(R.string.keywords),
						searchEditText.getText().toString());
                data.putString("TAG", pageTag);
				sendRequest(7, data);
                searchInProgress = true;
			} else {
				showToast(getString(R.string.check_internet));
                searchInProgress = false;
				popularProgressBar.setVisibility(View.GONE);
				popularEndsTextView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources()
					.getString(R.string.app_id), getResources().getString(
					R.string.api_key),
					getClass().getSimpleName()).execute();
		}
	}

	@Override
	protected void onMessengerConnected(ComponentName className, IBinder service) {
		Bundle data = new Bundle();
		data.putString("TAG", getString(R.string.search));
		sendRequest(34, data);
		categories = dataManager.getCategories();
		if (categories == null || categories.size() == 0) {
			requestCategories();
		} else {
			loadCategories();
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home button closes the screen, and the item is still passed on to the superclass.
        if (itemId == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first call creates the adapter with popularFooter and attaches it. Later calls only
     * notify it, because this.products is changed in place rather than replaced.
     */
    private void showSearchResults(ArrayList<Product> products, boolean isFirstPage) {
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(this, popularFooter, this);
            productRecyclerView.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
        productRecyclerView.setBackgroundColor(getResources()
                .getColor(R.color.list_divider_gray_color));
        productRecyclerView.setVisibility(View.VISIBLE);
        categoriesList.setVisibility(View.GONE);
    }

}
