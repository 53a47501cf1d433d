/*
 * Profile screen with two tabs: the customer's wishlist and a My Account section, which is either
 * a web view or native shortcuts depending on AppSettings. Requests go out through the hosting
 * ShopifyBaseActivity with replyMessenger, and ProfileHandler hands the replies to
 * handleAccountResponse, handleFavouriteResponse or handleAddToCartResponse on the main thread.
 * The wishlist is read from DataManager into favourites, and shared flags coordinate the
 * listeners. favouritesSyncPending defers add-to-cart clicks, pendingPosition marks the row to
 * remove once its product reaches the cart, and myAccountSelected decides whether the empty state
 * shows. onCreateView must run before the other methods, since it builds every view and the reply
 * messenger.
 */
package com.normevo.store59.cart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import com.normevo.store59.R;
import com.normevo.store59.activities.ShopifyBaseActivity;
import com.normevo.store59.core.PluginDispatcher;
import com.normevo.store59.core.SelectionListener;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.customView.DividerItemDecoration;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.model.Favourite;
import plobalapps.android.baselib.model.Product;

public class ProfilePageFragment extends BaseFragment
{
	// Request data Parameters
	public static final int REQUEST_MY_ACCOUNT = 15;
	/**
	 * Shared by wishlist sync and removal requests; handleFavouriteResponse tells their replies
	 * apart by the wishlistUpdated key.
	 */
	static final int REQUEST_FAVOURITE = 10;

	int						pagePosition			= -1;
	TextView				favouriteTab			= null;
	TextView				myAccountTab			= null;
	RecyclerView			favouriteList			= null;
	private LinearLayoutManager			layoutManager			= null;
	private LinearLayout	myAccountContainer		= null;

	/**
	 * Current wishlist. It starts null and is replaced from DataManager by reloadFavourites, and
	 * listeners address rows by their index in it.
	 */
	ArrayList<Favourite>	favourites						= null;
	/**
	 * Static, so the empty list made by the constructor replaces the one seen through the class
	 * each time another fragment is created.
	 */
	public static ArrayList<Product>	favouriteItems	= null;
	private com.nostra13.universalimageloader.core.DisplayImageOptions			displayOptions			= null;

	RemoveFavouriteClickListener			removeClickListener			= null;
	private AddToCartClickListener	addToCartListener		= null;
	String					logTag					= "ProfilePageFragment";
	private WishListAdapter				favouriteAdapter		= null;

	private boolean			myAccountAvailable		= true;
	private View			rootView				= null;
	LayoutInflater			inflater				= null;
	
	private RelativeLayout myAccountLayout;
	private RelativeLayout buttonsLayout;
	private TextView divider;

	/**
	 * Original text colour of the favourites tab, captured before the tab is tinted and used to
	 * paint whichever tab is not selected.
	 */
	int						favouriteTextColor		= 0;
	/**
	 * Row whose product is being added to the cart, or -1. After a successful add the row is
	 * removed from the wishlist, and while it is set onResume skips reloading favourites.
	 */
	int						pendingPosition			= -1;
	ProgressDialog			progressDialog			= null;

	boolean					myAccountSelected		= false;
	/**
	 * True from a sync request until its reply arrives; add-to-cart clicks in that window are
	 * deferred.
	 */
	boolean					favouritesSyncPending		= false;
	/**
	 * Set when a click was deferred. The sync reply clears it and replays the click on the
	 * activity's add-to-cart button.
	 */
	boolean					addToCartPending		= false;
	/**
	 * Position of the deferred click, used by the replay instead of the view tag and then reset to
	 * -1.
	 */
	int						retryPosition			= -1;

	PluginDispatcher						priceFormatter;
	private DataManager					favouriteStore;

	WebView					accountWebView;
	RelativeLayout			emptyFavouriteLayout;
	ProgressBar				accountProgressBar;
	private SelectionListener	host;
	private Messenger		replyMessenger;
	private ScrollView profileScrollView;
	/**
	 * Row sent for removal by removeFavourite, read when the reply arrives to animate its removal.
	 */
	private int selectedPosition;

	public ProfilePageFragment()
	{
		favouriteItems = new ArrayList<Product>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Not cancellable, so the customer waits until the add-to-cart reply dismisses it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		// Replies to every request this fragment sends come back to this messenger and are handled
		// by ProfileHandler.
		replyMessenger = new Messenger(new ProfileHandler(this));

		// A page_position argument must be set before the fragment is shown; without arguments,
		// getArguments returns null and this throws.
		pagePosition = getArguments().getInt("page_position");
		this.inflater = inflater;

		// Inflate the layout for this fragment ( Profile page)
		host = (SelectionListener) context;
		rootView = this.inflater.inflate(R.layout.profile_page, null);
		priceFormatter = PluginDispatcher.getInstance(context);
		favouriteStore = DataManager.getInstance(context);

		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageForEmptyUri(com.normevo.store59.R.drawable.ic_empty)
		.showImageOnFail(com.normevo.store59.R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		removeClickListener = new RemoveFavouriteClickListener(this);
		addToCartListener = new AddToCartClickListener(this);

		profileScrollView = (ScrollView) rootView.findViewById(R.id.profile_page_scrollview);
		
		favouriteAdapter = new WishListAdapter(this, getActivity());
		layoutManager = new LinearLayoutManager(getActivity());

		favouriteList = (RecyclerView) rootView.findViewById(R.id.recyclelist_layout_favorite);
		// With nested scrolling off, the list moves with its parent layout instead of scrolling on
		// its own.
		favouriteList.setNestedScrollingEnabled(false);
		favouriteList.addItemDecoration(new DividerItemDecoration(context));
		favouriteList.setLayoutManager(layoutManager);
		favouriteList.setHasFixedSize(true);
		favouriteList.setAdapter(favouriteAdapter);

		myAccountContainer = (LinearLayout) rootView.findViewById(R.id.layout_my_account);

		// setting and initializing the my account layout
		myAccountLayout = (RelativeLayout) rootView.findViewById(R.id.profile_page_my_account_RelativeLayout);
		buttonsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_buttons);
		
		divider = (TextView) rootView.findViewById(R.id.txtView_divider);
		
		favouriteList.setVisibility(View.VISIBLE);
		emptyFavouriteLayout = (RelativeLayout) rootView.findViewById(R.id.profile_page_fav_empty_RelativeLayout);

		// setting and initializing the favourites tab
		favouriteTab = (TextView) rootView.findViewById(R.id.txtView_Favorite);
		// This is read before the tint below; otherwise the saved colour would already be the
		// highlight colour.
		favouriteTextColor = favouriteTab.getTextColors().getDefaultColor();
		favouriteTab.setTextColor(getResources().getColor(R.color.title_background_color));
		favouriteTab.setOnClickListener(new FavouriteTabClickListener(this));

		// setting and initializing the my account tab
		myAccountTab = (TextView) rootView.findViewById(R.id.txtView_My_Account);
		
		// Only a host activity whose class is named MainMenuTypeThree keeps the tabs and the
		// account section. Any other host shows the favourites list alone.
		if(!getActivity().getClass().getSimpleName().equalsIgnoreCase("MainMenuTypeThree")){
			myAccountTab.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			favouriteTab.setVisibility(View.GONE);
			profileScrollView.setVisibility(View.GONE);
			myAccountContainer.setVisibility(View.GONE);
			myAccountLayout.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
		}
		myAccountTab.setOnClickListener(new MyAccountTabClickListener(this));

		// The account section is set up for one mode only; showMyAccountTab and hideMyAccountTab
		// check the same setting to choose its views.
		if (AppSettings.isMyAccountWebView())
			setupAccountWebView();
		else
			setupAccountShortcuts();

		// Asks for account details at once; the reply decides whether the account section is shown
		// at all.
		sendRequest(REQUEST_MY_ACCOUNT, null);
		return rootView;
	}

	/**
	 * Only the id "Favourite", in any letter case, switches to and redraws the wishlist; other ids
	 * are ignored.
	 */
	public void onTabChanged(String tabId)
	{
		if (tabId.equalsIgnoreCase("Favourite"))
		{
			myAccountSelected = false;
			refreshFavourites();
		}
	}

	final void showMyAccountTab()
	{
		if (AppSettings.isMyAccountWebView()){
			myAccountLayout.setVisibility(View.VISIBLE);
		}else{
			profileScrollView.setVisibility(View.VISIBLE);
			myAccountContainer.setVisibility(View.VISIBLE);
		}
	}

	private void hideMyAccountTab()
	{
		if (AppSettings.isMyAccountWebView()){
			myAccountLayout.setVisibility(View.GONE);
		}else{
			myAccountContainer.setVisibility(View.GONE);
			profileScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the wishlist without reloading it from the store. The adapter redraws the current
	 * list, an empty list switches to the empty state, and favourites must already be non-null.
	 */
	public void refreshFavourites()
	{
		favouriteList.setVisibility(View.VISIBLE);
		hideMyAccountTab();

		favouriteAdapter.notifyDataSetChanged();

		// Display the Empty state layout for wishlist if it's empty
		if (favourites.size() == 0)
			showEmptyState();

		favouriteTab.setTextColor(getResources().getColor(R.color.title_background_color));
		myAccountTab.setTextColor(favouriteTextColor);
	}

	/**
	 * Shows the stored wishlist at once. When online, it then sends a list request with the local
	 * list attached and marks a sync pending until handleFavouriteResponse answers.
	 */
	private void requestFavourites()
	{
		reloadFavourites();

		if (networkChecker.isConnected())
		{
			favouritesSyncPending = true;
			Bundle data = new Bundle();
			data.putString("TAG", getString(R.string.list));
			data.putSerializable(getString(R.string.wish_list), favourites);
			sendRequest(REQUEST_FAVOURITE, data);
		}
	}

	/**
	 * Only wires the page-finished callback; the URL is loaded later, from the account reply.
	 */
	private void setupAccountWebView()
	{ // Show the My account page in a web view
		accountProgressBar = (ProgressBar) rootView.findViewById(R.id.profile_page_my_account_progressBar);
		accountWebView = (WebView) rootView.findViewById(R.id.profile_page_my_account_webview);

		accountWebView.setWebViewClient(new MyAccountWebViewClient(this));
	}

	private void setupAccountShortcuts()
	{ // Setup shortcuts to the native account pages, viz., orders, cashback, addresses & settings
		((RelativeLayout) rootView.findViewById(R.id.layout_my_orders)).setOnClickListener(new ProfileMyOrdersClickListener(this));

		((RelativeLayout) rootView.findViewById(R.id.layout_my_cashback)).setOnClickListener(new CashbackClickListener(this));

		((RelativeLayout) rootView.findViewById(R.id.layout_my_addresses)).setOnClickListener(new AddressesClickListener(this));

		((RelativeLayout) rootView.findViewById(R.id.layout_my_settings)).setOnClickListener(new SettingsClickListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Load favourites only if no item is waiting to be removed after an add to cart
		if (pendingPosition == -1)
			requestFavourites();

		// The changed flag is cleared whether or not favourites were reloaded above.
		if (favouriteStore.isWishListChanged())
		{
			favouriteStore.setWishListChanged(false);
		}
	}

	/**
	 * Hides the list. The empty-state layout appears only while the favourites tab is selected, so
	 * an empty wishlist never covers the account tab.
	 */
	void showEmptyState()
	{
		favouriteList.setVisibility(View.GONE);

		if (myAccountSelected)
			emptyFavouriteLayout.setVisibility(View.GONE);
		else
			emptyFavouriteLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces favourites with the stored wishlist. A non-empty list gets a fresh adapter and a
	 * visible list, while a null or empty one switches to the empty state.
	 */
	void reloadFavourites()
	{
		favourites = favouriteStore.getWishList();
		if (favourites != null && favourites.size() > 0)
		{
			favouriteAdapter = new WishListAdapter(this, getActivity());
			favouriteList.setLayoutManager(layoutManager);
			favouriteList.setAdapter(favouriteAdapter);
			favouriteList.setVisibility(View.VISIBLE);
			emptyFavouriteLayout.setVisibility(View.GONE);
		}
		else
		{
			showEmptyState();
		}
	}

	/**
	 * Sends the product at the given row, with the add tag under the wish_list key, as a
	 * favourites request, and remembers the row so the reply can animate its removal. updated is
	 * true after a successful add to cart, which suppresses the removal message; the confirmation
	 * dialog passes false.
	 */
	void removeFavourite(int selectedPosition, boolean updated)
	{
		this.selectedPosition = selectedPosition;
		Favourite favourite = favourites.get(selectedPosition);
		Bundle data = new Bundle();
		data.putString("TAG", getString(R.string.add));
		data.putSerializable(getString(R.string.wish_list), favourite.getProduct());
		sendRequest(REQUEST_FAVOURITE, data);
		if (!updated)
			showMessage(getResources().getString(R.string.item_removed_from_favourite));
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	/**
	 * Acts only while attached and only when REQUEST_STATUS is true; a missing is_myaccount_avail
	 * key counts as available.
	 */
	void handleAccountResponse(Message msg)
	{
		try
		{
			if (isAdded())
			{
				Bundle data = msg.getData();
				if (data.getBoolean("REQUEST_STATUS"))
				{
					myAccountAvailable = data.getBoolean(getString(R.string.is_myaccount_avail), true);

					if (myAccountAvailable)
					{
						buttonsLayout.setVisibility(View.VISIBLE);
						// Setup the views and load the my account page
						if (AppSettings.isMyAccountWebView())
						{
							// In web view mode the account page URL arrives under the TAG key.
							String myAccountURL = data.getString("TAG");
							accountWebView.loadUrl(myAccountURL);
						}
						else
						{
							// Native shortcuts stay hidden until the account tab is chosen and
							// showMyAccountTab reveals them.
							myAccountContainer.setVisibility(View.GONE);
							profileScrollView.setVisibility(View.GONE);
						}
						
						// Repeats the rule from onCreateView, so a reply cannot show the account
						// section under other host activities.
						if(!getActivity().getClass().getSimpleName().equalsIgnoreCase("MainMenuTypeThree")){
							myAccountContainer.setVisibility(View.GONE);
							profileScrollView.setVisibility(View.GONE);
							myAccountLayout.setVisibility(View.GONE);
							buttonsLayout.setVisibility(View.GONE);
						}
					}
					else
					{
						myAccountLayout.setVisibility(View.GONE);
						myAccountContainer.setVisibility(View.GONE);
						profileScrollView.setVisibility(View.GONE);
						buttonsLayout.setVisibility(View.GONE);
					}
				}
			}
		}
		catch (Exception e)
		{
			new ErrorReportTask(context, e, getResources().getString(R.string.app_id),
					getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	void handleFavouriteResponse(Message msg)
	{
		// A reply that outlives the screen finds no activity, views or resources to refresh.
		if (getActivity() == null)
			return;
		try
		{
			Bundle data = msg.getData();
			// Replies carrying wishlistUpdated (or reaching a fragment no longer added) take the
			// full-refresh path. Other replies remove the item at selectedPosition.
			if (!isAdded() || data.containsKey("wishlistUpdated"))
			{
				// Any full-refresh reply ends the pending sync, even a failed one, so deferred
				// clicks are not held indefinitely.
				favouritesSyncPending = false;
				if (data.getBoolean("REQUEST_STATUS"))
				{
					favouriteAdapter.notifyDataSetChanged();
					if (favourites.size() == 0)
						showEmptyState();
					else
						favouriteAdapter.notifyDataSetChanged();
				}
				// Replays the deferred add-to-cart by clicking the activity's btn_add_to_cart; a
				// listener that reads retryPosition then uses the remembered row.
				if (addToCartPending)
				{
					addToCartPending = false;
					((Button) getActivity().findViewById(R.id.btn_add_to_cart)).performClick();
				}
			}
			else
			{
				if (data.getBoolean("REQUEST_STATUS"))
				{
					// Animates the row stored by removeFavourite. favourites still holds the old
					// list here, and the finally block reloads it from the store.
					favouriteAdapter.notifyItemRemoved(selectedPosition);
					if (favourites.size() == 0)
						showEmptyState();
					else
						favouriteAdapter.notifyDataSetChanged();
				}
			}

		}
		catch (Exception e)
		{
			new ErrorReportTask(context, e, getResources().getString(R.string.app_id),
					getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
		}
		finally
		{
			// Runs for every reply that passes the activity check, whether it failed or not, so
			// the list and adapter are rebuilt from the store.
			reloadFavourites();
		}
	}

	/**
	 * Does nothing when detached. The host must be a ShopifyBaseActivity, and the reply returns
	 * through replyMessenger to ProfileHandler.
	 */
	public void sendRequest(int requestType, Bundle data)
	{
		if (getActivity() != null)
		{
			((ShopifyBaseActivity) getActivity()).sendServiceMessage(requestType, data, replyMessenger);
		}
	}

	/**
	 * Handles the request 9 replies sent for AddToCartClickListener.
	 */
	void handleAddToCartResponse(Message msg)
	{
		try
		{
			if (progressDialog != null)
				progressDialog.dismiss();

			Bundle data = msg.getData();
			boolean requestStatus = data.getBoolean("REQUEST_STATUS");
			
			// The host listener is reset on every reply, success or failure.
			host.onReset();
			
			if (data.containsKey("TAG"))
			{
				if (data.getString("TAG").equalsIgnoreCase(getString(R.string.add)))
				{
					if (requestStatus)
					{
						favouriteAdapter.notifyDataSetChanged();
						if (favourites.size() == 0)
							showEmptyState();

						// Remove wishlist item after successfull {add to cart}
						if (pendingPosition != -1)
						{
							// Passing updated true suppresses removeFavourite's own removal
							// message.
							removeFavourite(pendingPosition, true);
							pendingPosition = -1;
						}
					}

					// The server's message, if any, comes under a key equal to the add tag's
					// string.
					if (data.containsKey(getString(R.string.add)))
						showMessage(data.getString(getString(R.string.add)));

					if (data.containsKey("REQUEST_STATUS"))
					{
						// A failed add forgets the row, so it stays in the wishlist and onResume
						// may reload favourites again.
						if (!data.getBoolean("REQUEST_STATUS"))
						{
							pendingPosition = -1;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			new ErrorReportTask(context, e, getResources().getString(R.string.app_id),
					getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Asks before removing: Yes removes the row and shows a removal message, and Cancel just
	 * closes the dialog.
	 */
	void showRemoveConfirmDialog(int selectedPosition)
	{
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

		builder.setTitle(R.string.should_remove_item_fav)
		.setPositiveButton(getString(R.string.yes_button), new RemoveFavouriteDialogListener(this, selectedPosition))
		.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener(this));

		builder.create().show();
	}
}
