/*
 * Runs the shopping cart screen as a fragment. It lists the cart's items from DataManager's local
 * store, draws a price breakdown with a running total, and manages a coupon section that switches
 * between an entry view and an applied view. Every server call goes through sendRequest, which
 * hands a request code and a Bundle carrying a "TAG" string to the hosting activity's service,
 * with replyMessenger as the reply target. The handle methods read each reply's REQUEST_STATUS and
 * TAG to decide what to redraw. Placing an order chains through the login, address and
 * confirmation activities via startActivityForResult, and onActivityResult refreshes the cart when
 * they return. Coupon fields survive recreation through onSaveInstanceState and onActivityCreated.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.LoginActivity;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.MyAddressesActivity;
import com.normevo.store59.activities.OrderConfirmationActivity;
import com.normevo.store59.activities.ShopifyBaseActivity;
import com.normevo.store59.core.PluginDispatcher;
import com.normevo.store59.core.SelectionListener;
import com.normevo.store59.view.CustomListView;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.PriceDetail;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.util.AppConfig;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.network.SessionManager;

public class CartPage extends BaseFragment {

    /**
     * The hosting activity, cast in onCreateView; a host that does not implement SelectionListener
     * throws ClassCastException there.
     */
    SelectionListener host;
    /**
     * Item list taken from the latest list reply; it is saved under "Synclist" and restored in
     * onActivityCreated.
     */
    ArrayList<CartItem> syncList;
    private int pagePosition = -1;
    /**
     * Rows behind the list and the item count. showCartItems reloads it from cartManager and
     * handleCartUpdate replaces it. The positions passed to removeCartItem and
     * updateCartItemQuantity index into this list.
     */
    ArrayList<CartItem> cartItemsList = null;
    CouponHandler couponHandler = null;
    CartRefreshHandler cartRefreshHandler = null;
    private PlaceOrderClickListener placeOrderListener = null;
    private CartItemsAdapter cartAdapter = null;
    private CustomListView cartListView = null;
    private View rootView = null;
    LayoutInflater inflater = null;
    private RelativeLayout couponView;
    private RelativeLayout favoritesView;
    private LinearLayout orderDetailsContainer;
    /**
     * Price lines from a fetch reply; each line either adds to or subtracts from totalAmount in
     * renderOrderDetails.
     */
    private ArrayList<PriceDetail> cartItems;
    RelativeLayout enterCouponView, appliedCouponView;
    EditText couponEditText;
    TextView applyCouponButton, couponStatusText;
    private TextView appliedCouponCodeText, appliedCouponTitleText, couponSuccessText, couponFailedText;
    private CheckBox appliedCouponCheckBox;
    private final int pageLimit = 10, itemsPerRow = 2;
    /**
     * Static, so the value is shared by every CartPage instance; in this file it is only ever set
     * to false, when a coupon fails.
     */
    private static boolean isCouponValid = true;
    /**
     * totalAmount is rebuilt from zero on each renderOrderDetails and is also sent as
     * "payment_amount" when checkout starts.
     */
    float discountAmount = 0, totalAmount = 0, deliveryCharge = 0;
    /**
     * Mirrors of the last coupon details reply, kept so onSaveInstanceState can write them out.
     */
    private String couponStatus, couponCode, couponSuccessStatus, couponFailureStatus, couponMessage;
    private boolean couponResponded;
    private ProgressDialog progressDialog = null;
    /**
     * Empty until a validation reply or the address activity's result sets it. handlePlaceOrder
     * sends a validation request when it is non-empty, and opens the address list when it is
     * empty.
     */
    String cartValidStatus = "";
    /**
     * Checkout address handed to OrderConfirmationActivity; filled from the address or
     * confirmation activity results.
     */
    private Address checkoutDetails = null;
    private Messenger replyMessenger;
    /**
     * Items from a failed validation; prepareUpdateList shows the ones whose product carries
     * update entries.
     */
    private ArrayList<CartItem> validateList;
    /**
     * Guard that stops fetchCart from sending a second list request while one is pending; it is
     * cleared when handleCartOperation gets a reply tagged list.
     */
    private boolean isFetchingCart = false;

    /**
     * Both listeners are built at field initialisation and receive this fragment, before
     * onCreateView has run.
     */
    View.OnClickListener applyCouponClickListener = new ApplyCouponClickListener(this),
            favoriteClickListener = new CartFavouritesClickListener(this);
    /**
     * Used only for formatCurrency on two-decimal amount strings.
     */
    PluginDispatcher currencyFormatter;
    boolean isReady;
    /**
     * Local cart store; showCartItems reads from it and handleCartUpdate writes server lists back
     * into it.
     */
    private DataManager cartManager;


    /**
     * Inflates the page, binds every coupon and cart widget, creates the handlers and listeners,
     * then asks for request 34 tagged with the cart string. Its reply, like every other, arrives
     * through replyMessenger.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        host = (SelectionListener) getActivity();
        // getArguments() must be non-null or this throws; a Bundle without "page_position" yields
        // 0.
        pagePosition = getArguments().getInt("page_position");
        this.inflater = inflater;
        // Inflated with no parent, so the root's layout params are ignored. The inflater is kept
        // because renderOrderDetails inflates price rows with it later.
        rootView = inflater.inflate(R.layout.shopping_cart_page, null);

        //init UI components
        favoritesView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_faviorite_view);
        orderDetailsContainer = (LinearLayout) rootView.findViewById(R.id.shopping_cat_order_details_items_LinearLayout);
        favoritesView.setOnClickListener(favoriteClickListener);
        syncList = new ArrayList<CartItem>();

        // One dialog is shared by fetch, remove, coupon and validation requests. It is not
        // cancelable, so it stays on screen until one of the handlers dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        cartListView = (CustomListView) rootView.findViewById(R.id.layout_shopping_cart_items);

        // context is not declared in this class, so it comes from the BaseFragment superclass; it
        // must already be set when onCreateView runs.
        currencyFormatter = PluginDispatcher.getInstance(context);
        cartManager = DataManager.getInstance(context);
        // Every request sent through sendRequest names this Messenger as its reply target, so all
        // replies are handled by this CartMessageHandler.
        replyMessenger = new Messenger(new CartMessageHandler(this));
        // Starts empty; handleCartFetch replaces it with the server's price lines.
        cartItems = new ArrayList<>();

        // coupon UI

        couponView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_coupon_view);
        enterCouponView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_enter_coupon_view);
        appliedCouponView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_applied_coupon_view);

        appliedCouponCheckBox = (CheckBox) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_chkbox);
        appliedCouponCheckBox.setOnClickListener(new RemoveCouponClickListener(this));
        couponEditText = (EditText) rootView.findViewById(R.id.shopping_apply_coupon_et);
        couponEditText.setOnEditorActionListener(new CouponEditorActionListener(this));
        couponEditText.addTextChangedListener(new CouponTextWatcher(this));

        applyCouponButton = (TextView) rootView.findViewById(R.id.shopping_apply_coupon_tv);
        applyCouponButton.setOnClickListener(applyCouponClickListener);

        couponStatusText = (TextView) rootView.findViewById(R.id.shopping_cart_coupon_code_status_tv);

        appliedCouponCodeText = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_tv);
        appliedCouponTitleText = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_title_tv);

        couponSuccessText = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_success_status_tv);
        couponFailedText = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_failed_status_tv);
        couponHandler = new CouponHandler(this);
        cartRefreshHandler = new CartRefreshHandler(this);
        placeOrderListener = new PlaceOrderClickListener(this);
        try {
            // Registers this fragment as the container's current fragment only when the host's
            // simple class name matches, compared as a string ignoring case. Any failure is
            // reported through ErrorReportTask rather than thrown, so the view is still returned.
            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivityContainer"))
                ((MainActivityContainer) getActivity()).setCurrentFragment(this);
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

        // Sent on every view creation, so each recreation issues a fresh request.
        Bundle args = new Bundle();
        args.putString("TAG", getResources().getString(R.string.cart));
        sendRequest(34, args);
        return rootView;
    }


    /**
     * Reloads the rows from cartManager each time and builds a new adapter that reads the list
     * through the fragment. A null or empty store shows the empty view instead; the price summary
     * is not touched here.
     */
    private void showCartItems() {

        cartItemsList = cartManager.getCartItems();
        if (cartItemsList != null && cartItemsList.size() > 0) {
            cartAdapter = new CartItemsAdapter(CartPage.this);
            cartListView.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        } else
            showEmptyCart();
    }

    /**
     * Each resume redraws the rows from local storage first. A server fetch runs only when the
     * global refreshPending flag is set and refreshPage names the cart page. After that, request
     * 27 tagged list is always sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        showCartItems();

          /* Fetch the cart only if a refresh was requested for the cart page */
        if (MainMenuTypeThree.refreshPending && MainMenuTypeThree.refreshPage.equalsIgnoreCase(getActivity().getResources().getString(R.string.config_shop_cart))) {
            fetchCart();
            // Clearing refreshPage here, together with fetchCart clearing refreshPending, keeps
            // the next resume from fetching again.
            MainMenuTypeThree.refreshPage = "";
        }

        Bundle args = new Bundle();
        args.putString("TAG", getResources().getString(R.string.list));
        sendRequest(27, args);
    }

    /**
     * Rebuilds the price rows from cartItems and recomputes totalAmount from zero, adding lines
     * marked as additions and subtracting the rest. Example: subtotal 100 (addition), discount 15
     * (not an addition), shipping 0 (addition) gives 85.00, and the shipping row shows the free
     * label in green.
     */
    private void renderOrderDetails() {
        orderDetailsContainer.removeAllViews();
        totalAmount = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            PriceDetail cartItem = cartItems.get(i);
            View detailsItem = inflater.inflate(R.layout.order_details_item, null);

            TextView nameTextView = (TextView) detailsItem.findViewById(R.id.order_details_item_name_textview);
            TextView valueTextView = (TextView) detailsItem.findViewById(R.id.order_details_item_value_textview);
            String priceItemName = cartItem.getTitle();
            float value = cartItem.getAmount();
            nameTextView.setText(priceItemName);
            // The free label depends on the title matching the shipping_charges string ignoring
            // case and the amount being exactly 0. Any other zero line still prints a formatted
            // 0.00.
            if (priceItemName.equalsIgnoreCase(getString(R.string.shipping_charges)) && value == 0) {
                valueTextView.setText(getString(R.string.label_free));
                valueTextView.setTextColor(getResources().getColor(R.color.green));
            } else
                valueTextView.setText(currencyFormatter.formatCurrency(String.format("%.02f", cartItem.getAmount())));
            if (cartItem.isAddition())
                totalAmount += cartItem.getAmount();
            else
                totalAmount -= cartItem.getAmount();

            orderDetailsContainer.addView(detailsItem);
        }

        ((TextView) rootView.findViewById(R.id.txt_edit_total_value)).setText(currencyFormatter.formatCurrency(String.format("%.02f", totalAmount)));
        // showPriceSummary walks cartItemsList, so that list must already be loaded when this
        // runs.
        showPriceSummary();
    }

    /**
     * Counts items by summing quantities and shows totalAmount from the last renderOrderDetails,
     * so it must run after that method. Example: rows with quantities 2 and 3 show "Items (5)". It
     * reveals the price and place-order sections and hides the empty layout, the reverse of
     * showEmptyCart.
     */
    private void showPriceSummary() {
        TextView textView_itemcount, textView_Total;
        textView_itemcount = (TextView) rootView.findViewById(R.id.txtview_item_count);
        textView_Total = (TextView) rootView.findViewById(R.id.txtview_total);
        int count = 0;
        for (int i = 0; i < cartItemsList.size(); i++)
            count = count + cartItemsList.get(i).getQuantity();

        textView_itemcount.setText("Items (" + String.valueOf(count) + ")");
        textView_Total.setText("Total: " + currencyFormatter.formatCurrency(String.format("%.02f", totalAmount)));

        Button placeOrderButton = (Button) rootView.findViewById(R.id.btn_place_order);
        // The place-order listener is set again on each call, which is harmless because it is the
        // same listener instance.
        placeOrderButton.setOnClickListener(placeOrderListener);

        RelativeLayout item_rupee_layout = (RelativeLayout) rootView.findViewById(R.id.layout_item_rupees);
        ScrollView scrollPriceDetails = (ScrollView) rootView.findViewById(R.id.scrollView_price_details);
        scrollPriceDetails.setVisibility(View.VISIBLE);
        item_rupee_layout.setVisibility(View.VISIBLE);
        cartListView.setVisibility(View.VISIBLE);
        ((RelativeLayout) rootView.findViewById(R.id.layout_price_details)).setVisibility(View.VISIBLE);
        ((RelativeLayout) rootView.findViewById(R.id.layout_place_order)).setVisibility(View.VISIBLE);
        ((RelativeLayout) rootView.findViewById(R.id.shopping_cart_page_empty_RelativeLayout)).setVisibility(View.GONE);

    }

    /**
     * Forwards the request only while the fragment is attached; after detach, getActivity() is
     * null and the request is silently dropped. The host must be the base activity type cast here,
     * or this throws ClassCastException.
     */
    public void sendRequest(int request, Bundle bundle) {
        if (getActivity() != null)
            ((ShopifyBaseActivity) getActivity()).sendServiceMessage(request, bundle, replyMessenger);

    }


    /**
     * Handles the reply to a login check tagged is_user_loged_in. A logged-in, connected user gets
     * the keyboard hidden, a progress dialog and an apply request with the trimmed coupon text.
     * Otherwise login opens with code 303, and onActivityResult retries the apply when login
     * reports 10.
     */
    void handleCouponCheck(Message msg) {
        try {


            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            if (data.containsKey("TAG") && data.getString("TAG").equalsIgnoreCase(getString(R.string.is_user_loged_in))) {
                if (data.getBoolean(getString(R.string.is_user_loged_in))) {
                    if (SessionManager.isConnected()) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(couponEditText.getWindowToken(), 0);
                        progressDialog.setTitle("Applying Coupon..");
                        progressDialog.show();
                        // The progress dialog shown just above is dismissed by
                        // handleCouponResponse when the reply tagged coupon arrives.
                        applyCoupon(couponEditText.getText().toString().trim());
                    } else
                        showMessage(getString(R.string.check_internet));
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 303);
                }
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }

    /**
     * Sends request 35 tagged tag_apply, with the code stored under the coupon string key.
     */
    private void applyCoupon(String couponCode) {
        Bundle args = new Bundle();
        args.putString("TAG", getString(R.string.tag_apply));
        args.putString(getString(R.string.coupon), couponCode);
        sendRequest(35, args);
    }

    /**
     * Handles two reply tags. A coupon tag closes the dialog and shows the server message on
     * failure. A tag_details tag stores every coupon field and redraws the coupon section. When
     * the fragment is detached, only the dialog is closed, so it is not left on screen.
     */
    void handleCouponResponse(Message msg) {
        try {


            if (isAdded()) {
                Bundle data = msg.getData();

                boolean requestStatus = data.getBoolean("REQUEST_STATUS");
                // remove_coupon_code becomes updateCouponUi's checkboxEnabled; on a failed coupon
                // it makes that method clear both code texts.
                boolean removeCouponCb = data.getBoolean("remove_coupon_code");
                if (data.containsKey("TAG")) {
                    String tag = data.getString("TAG");
                    if (tag.equalsIgnoreCase(getString(R.string.coupon))) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        {
                            if (!requestStatus) {
                                showMessage(data.getString(getString(R.string.message)));
                            }
                        }
                    } else if (tag.equalsIgnoreCase(getString(R.string.tag_details))) {
                        couponResponded = requestStatus;
                        couponStatus = data.getString(getString(R.string.status));
                        couponCode = data.getString("couponCode");
                        couponSuccessStatus = data.getString("success_status");
                        couponFailureStatus = data.getString("failure_status");
                        couponMessage = data.getString(getString(R.string.message));
                        // The stored fields are what onSaveInstanceState writes out, so a
                        // recreated page can replay this same call.
                        updateCouponUi(couponStatus, couponResponded, couponCode, couponSuccessStatus, couponFailureStatus, couponMessage, removeCouponCb);

                    }
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }


    /**
     * With a response, it switches to the applied view and picks status text by status: "success"
     * shows only the green success line, "partial_success" adds an orange failure line, and
     * anything else hides both. Without one, it returns to the entry view, and only
     * "status_coupon_fail" changes anything. A null status makes the switch throw
     * NullPointerException, which the catch reports.
     */
    private void updateCouponUi(String status, boolean didReceiveResponse, String couponCode, String couponSuccessStatus, String couponFailureStatus, String message, boolean checkboxEnabled) {

        try {

            if (didReceiveResponse) {
                enterCouponView.setVisibility(View.GONE);
                appliedCouponView.setVisibility(View.VISIBLE);
                appliedCouponCheckBox.setChecked(true);

                // An empty code leaves the previously shown text in both fields unchanged.
                if (!TextUtils.isEmpty(couponCode)) {
                    appliedCouponCodeText.setText(couponCode);
                    couponEditText.setText(couponCode);
                }

                //updating status
                switch (status) {
                    case "success":
                        couponSuccessText.setVisibility(View.VISIBLE);
                        couponFailedText.setVisibility(View.GONE);
                        couponSuccessText.setTextColor(getResources().getColor(R.color.green));
                        couponSuccessText.setText(couponSuccessStatus);
                        break;
                    case "partial_success":
                        couponSuccessText.setVisibility(View.VISIBLE);
                        couponFailedText.setVisibility(View.VISIBLE);
                        couponSuccessText.setTextColor(getResources().getColor(R.color.green));
                        couponSuccessText.setText(couponSuccessStatus);

                        couponFailedText.setTextColor(getResources().getColor(R.color.orange_color));
                        couponFailedText.setText(couponFailureStatus);
                        break;
                    default:
                        couponSuccessText.setVisibility(View.GONE);
                        couponFailedText.setVisibility(View.GONE);

                        break;
                }
            } else {
                appliedCouponView.setVisibility(View.GONE);
                enterCouponView.setVisibility(View.VISIBLE);
                switch (status) {
                    case "status_coupon_fail":
                        couponStatusText.setVisibility(View.VISIBLE);
                        // Because the flag is static, the failed state also applies to other
                        // CartPage instances.
                        isCouponValid = false;
                        if (!TextUtils.isEmpty(message)) {
                            couponStatusText.setText(message);
                        } else if (!isCouponValid) {
                            couponStatusText.setVisibility(View.VISIBLE);
                        }
                        // Set when the reply carried remove_coupon_code, so a removed coupon
                        // leaves no code text behind; restores from saved state always pass false.
                        if (checkboxEnabled) {
                            couponEditText.setText("");
                            appliedCouponCodeText.setText("");
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }

    /**
     * Shows or hides the whole coupon section from the boolean stored under the coupon key. A
     * failed request leaves the current visibility as it is, and a missing key reads as false,
     * which hides the section.
     */
    void handleCouponVisibility(Message msg) {

        try {
            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            if (requestStatus) {
                boolean visibility = data.getBoolean(getString(R.string.coupon));


                if (visibility)
                    couponView.setVisibility(View.VISIBLE);
                else
                    couponView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }


    /**
     * Dismisses the progress dialog without checking isShowing, then acts only on a successful
     * reply tagged list. It pushes the server list into the existing adapter, or builds one,
     * passing true as the second argument. Unlike handleCartUpdate, it does not write the list to
     * cartManager.
     */
    private void handleCartList(Bundle data) {
        try {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            // handle response based on tag
            if (requestStatus && data.containsKey("TAG")) {
                {
                    String tag = data.getString("TAG");
                    if (tag.equalsIgnoreCase(getString(R.string.list))) {

                        syncList = (ArrayList<CartItem>) data.getSerializable(getResources().getString(R.string.list));
                        if (syncList != null) {
                            if (cartAdapter != null) {
                                cartAdapter.setItems(syncList, true);
                            } else {
                                cartAdapter = new CartItemsAdapter(this, syncList, true);
                                cartListView.setAdapter(cartAdapter);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Needs a TAG; a reply without one throws on equalsIgnoreCase and is reported. On a successful
     * validate reply with cartValid "true" in any case, it opens order confirmation with code 302.
     * Any other value keeps the returned list, asks for a fresh list with request 30, and shows
     * the update dialog.
     */
    void handleValidateResult(Message msg) {


        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            if (data.getString("TAG").equalsIgnoreCase(getString(R.string.validate))) {
                if (requestStatus) {
                    // handle only if request was success
                    cartValidStatus = data.getString(getString(R.string.cartValid));
                    if ("true".equalsIgnoreCase(cartValidStatus)) {
                        Intent placeOrderIntent = new Intent(getActivity().getApplicationContext(), OrderConfirmationActivity.class);
                        placeOrderIntent.putExtra(getString(R.string.add), checkoutDetails);
                        startActivityForResult(placeOrderIntent, 302);

                    } else {

                        validateList = (ArrayList<CartItem>) data.getSerializable(getString(R.string.list));
                        Bundle args = new Bundle();
                        args.putString("TAG", getString(R.string.list));
                        args.putBoolean("send_order_details", true);
                        // The refreshed list comes back on replyMessenger; prepareUpdateList runs
                        // straight away from validateList without waiting for it.
                        sendRequest(30, args);
                        prepareUpdateList();
                    }
                }
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }


    }

    /**
     * Saves syncList and the coupon fields under keys that onActivityCreated reads back; the two
     * sets of keys must stay identical.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("Synclist", syncList);
            outState.putString("coupon_status", couponStatus);
            outState.putBoolean("coupon_didReceiveResponse", couponResponded);
            outState.putString("coupon_couponCode", couponCode);
            outState.putString("coupon_success_status", couponSuccessStatus);
            outState.putString("coupon_failure_status", couponFailureStatus);
            outState.putString("coupon_message", couponMessage);
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Restores the saved list and coupon fields and replays them into updateCouponUi with
     * checkboxEnabled false, so a restored failure never clears the code text. If no coupon reply
     * had arrived before saving, couponStatus is null and the redraw throws into the catch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restore saved cart and coupon state.
        if (savedInstanceState != null) {
            try {
                syncList = (ArrayList<CartItem>) savedInstanceState.getSerializable("Synclist");
                couponStatus = savedInstanceState.getString("coupon_status");
                couponResponded = savedInstanceState.getBoolean("coupon_didReceiveResponse");
                couponCode = savedInstanceState.getString("coupon_couponCode");
                couponSuccessStatus = savedInstanceState.getString("coupon_success_status");
                couponFailureStatus = savedInstanceState.getString("coupon_failure_status");
                couponMessage = savedInstanceState.getString("coupon_message");
                updateCouponUi(couponStatus, couponResponded, couponCode, couponSuccessStatus, couponFailureStatus, couponMessage, false);
            } catch (Exception e) {
                new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
            }
        }
    }


    /**
     * On success with a list tag, it replaces syncList and cartItemsList and persists them, so the
     * next showCartItems reads the same rows. It then either refreshes the adapter with false and
     * redraws the summary, builds a new adapter, or shows the empty cart. Any failed reply,
     * whatever its tag, opens a dialog offering Try Again or Close.
     */
    void handleCartUpdate(Message msg) {

        try {


            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            if (requestStatus) {
                // handle response based on tag
                if (data.containsKey("TAG")) {
                    {
                        String tag = data.getString("TAG");
                        if (tag.equalsIgnoreCase(getString(R.string.list))) {
                            syncList = (ArrayList<CartItem>) data.getSerializable(getResources().getString(R.string.list));
                            cartItemsList = syncList;
                            cartManager.saveCartItems(cartItemsList); // have to save in db
                            // A reply without a list leaves syncList null; size() then throws and
                            // the catch reports it after the null was already saved.
                            if (syncList.size() > 0) {
                                if (cartAdapter != null) {
                                    cartAdapter.setItems(syncList, false);
                                    showPriceSummary();
                                } else {
                                    cartAdapter = new CartItemsAdapter(this, syncList, false);
                                    // A newly created adapter does not trigger showPriceSummary,
                                    // so the summary stays as it was until the next redraw.
                                    cartListView.setAdapter(cartAdapter);

                                }
                            } else {
                                showEmptyCart();
                            }
                        }
                    }
                }

            } else {

                android.support.v7.app.AlertDialog.Builder build = new android.support.v7.app.AlertDialog.Builder(getActivity());
                build.setMessage("Your order could not be processed. Please try again.").setPositiveButton("Try Again", new SendOrderDialogListener(this))
                        .setNegativeButton("Close", new EmptyDialogClickListener(this));
                build.create().show();
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Dispatches replies to the shared request 9 by tag. Update and delete redraw from storage and
     * show either a confirmation or the server's error text. A list reply ends the fetch guard
     * and, except on one named platform, refreshes the adapter. Detached fragments and untagged
     * replies only close the dialog.
     */
    void handleCartOperation(Message msg) {
        try {


            if (isAdded()) {
                Bundle data = msg.getData();
                boolean requestStatus = data.getBoolean("REQUEST_STATUS");
                String tag;
                if (data.containsKey("TAG")) {
                    tag = data.getString("TAG");
                    if (tag.equalsIgnoreCase(getString(R.string.update))) {
                        if (requestStatus) {
                            // cartItemsList is tested before showCartItems reloads it, so the
                            // empty check uses the rows from the previous load; a null list throws
                            // into the catch.
                            if (cartItemsList.size() == 0) {
                                showEmptyCart();
                            } else
                                showCartItems();
                            if (data.containsKey(getString(R.string.update))) {
                                showMessage(getResources().getString(R.string.product_update_to_cart));
                            }
                        } else if (data.containsKey(getString(R.string.update))) {
                            showMessage(data.getString(getString(R.string.update)));
                        }
                    } else if (tag.equalsIgnoreCase(getString(R.string.delete))) {
                        if (requestStatus) {
                            if (cartItemsList.size() == 0) {
                                showEmptyCart();
                            } else
                                showCartItems();
                        } else if (data.containsKey(getString(R.string.delete))) {
                            showMessage(data.getString(getString(R.string.delete)));
                        }

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else if (tag.equalsIgnoreCase(getString(R.string.list))) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Resetting the guard here is what lets fetchCart send another list
                        // request.
                        isFetchingCart = false;

                        // the zepo platform does not refresh the list from this response
                        if (!AppConfig.current.getPlatformName().equalsIgnoreCase("zepo"))
                            handleCartList(data);
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }

    /**
     * On a successful list reply, cartItems becomes the server's price lines. A non-empty set
     * draws the price breakdown, and an empty one shows the empty view. showCartItems then runs in
     * both cases; if local storage is empty it shows the empty view again.
     */
    void handleCartFetch(Message msg) {
        try {
            if (isAdded()) {
                Bundle data = msg.getData();
                boolean requestStatus = data.getBoolean("REQUEST_STATUS");
                if (requestStatus && data.getString("TAG").equalsIgnoreCase(getString(R.string.list))) {
                    cartItems = (ArrayList<PriceDetail>) data.getSerializable(getResources().getString(R.string.list));
                    if (cartItems != null && cartItems.size() > 0) {
                        renderOrderDetails();
                    } else {
                        showEmptyCart();
                    }
                    showCartItems();
                }
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Clears the global refreshPending flag, then sends request 9 tagged list with
     * send_order_details unless a fetch is already pending. The same code 9 also carries delete
     * and update requests, told apart only by TAG, and handleCartOperation clears isFetchingCart
     * when the list reply comes back.
     */
    public void fetchCart() {
        if (MainMenuTypeThree.refreshPending)
            MainMenuTypeThree.refreshPending = false;
        if (!isFetchingCart) {
            isFetchingCart = true;
            progressDialog.setTitle("Fetching Your Cart");
            progressDialog.setMessage(getString(R.string.please_wait_msg));
            progressDialog.show();
            Bundle args = new Bundle();
            args.putBoolean("send_order_details", true);
            args.putString("TAG", getString(R.string.list));
            sendRequest(9, args);
        }
    }

    /**
     * Acts only on a successful reply whose ID equals get_view_type; a null ID throws into the
     * catch. Here "TAG" holds a boolean. True goes straight to checkout in MainActivityContainer.
     * False follows the logged-in path, which either validates the cart or opens the address list,
     * while a logged-out user is sent to login with code 201.
     */
    void handlePlaceOrder(Message msg) {
        try {


            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            String viewName = data.getString("ID");
            if (requestStatus && viewName.equalsIgnoreCase(getString(R.string.get_view_type))) {
                if (data.getBoolean("TAG")) {
                    try {

                        // Builds one tracking label for the whole cart, item by item. Example:
                        // product 7 at price P1 with quantity 2, then product 9 at price P2 with
                        // quantity 1, gives "pId_7_p_P1_q_2_pId_9_p_P2_q_1_oId_0", where P1 and P2
                        // are AppConfig.formatPrice outputs. An empty cart leaves the label empty,
                        // with no suffix.
                        String eventLabel = "";
                        for (int i = 0; i < cartItemsList.size(); i++) {
                            CartItem cartItem = cartItemsList.get(i);

                            String productId = cartItem.getProduct().getId();
                            float productPrice = cartItem.getProduct().getVariants().get(cartItem.getVariantIndex()).getSpecialPrice();
                            // A special price of zero or less falls back to the variant's regular
                            // price. getVariantIndex must be a valid index into the variants list.
                            if (productPrice <= 0.0) {
                                productPrice = cartItem.getProduct().getVariants().get(cartItem.getVariantIndex()).getPrice();
                            }
                            String price = AppConfig.formatPrice(productPrice + "");

                            int quantity = cartItem.getQuantity();
                            if (i == 0) {
                                eventLabel = "pId_" + productId + "_p_" + price + "_q_" + quantity;
                            } else {
                                eventLabel = eventLabel + "_" + "pId_" + productId + "_p_" + price + "_q_" + quantity;

                            }
                        }
                        if (!TextUtils.isEmpty(eventLabel)) {
                            eventLabel = eventLabel + "_" + "oId_0";
                        }

                        AppConfig.trackEvent(getString(R.string.category_payment), getString(R.string.action_place_order), eventLabel, (long) 1);

                        JSONObject feature = new JSONObject();
                        feature.put("feature_name", "Checkout");
                        feature.put("container_id", "1");
                        // Checkout receives a JSON feature description naming "Checkout", the
                        // current totalAmount and the fixed order id "0".
                        Intent orderCheckOutIntent = new Intent(getActivity().getApplicationContext(), MainActivityContainer.class);
                        orderCheckOutIntent.putExtra("feature_details", feature.toString());
                        orderCheckOutIntent.putExtra("payment_amount", totalAmount);
                        orderCheckOutIntent.putExtra("orderId", "0");
                        getActivity().startActivity(orderCheckOutIntent);
                    } catch (Exception e) {
                        new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
                    }
                } else {

                    // A missing login key is treated as not logged in.
                    final boolean isUserLoggedIn = data.containsKey(getString(R.string.is_user_loged_in)) ? data.getBoolean(getString(R.string.is_user_loged_in)) : false;
                    if (isUserLoggedIn) {
                        // A non-empty status, left by an earlier validation or address result,
                        // means the address step already ran, so this goes to server validation
                        // instead of reopening the address list.
                        if (!TextUtils.isEmpty(cartValidStatus)) {
                            progressDialog.setTitle("Validating..");
                            progressDialog.setMessage(getResources().getString(R.string.please_wait_msg));
                            progressDialog.show();
                            sendValidateRequest();
                        } else {
                            String eventLabel = "";
                            for (int i = 0; i < cartItemsList.size(); i++) {
                                CartItem cartItem = cartItemsList.get(i);

                                String productId = cartItem.getProduct().getId();
                                float productPrice = cartItem.getProduct().getVariants().get(cartItem.getVariantIndex()).getSpecialPrice();
                                if (productPrice <= 0.0) {
                                    productPrice = cartItem.getProduct().getVariants().get(cartItem.getVariantIndex()).getPrice();
                                }
                                String price = AppConfig.formatPrice(productPrice + "");
                                int quantity = cartItem.getQuantity();
                                if (i == 0) {
                                    eventLabel = "pId_" + productId + "_p_" + price + "_q_" + quantity;
                                } else {
                                    eventLabel = eventLabel + "_" + "pId_" + productId + "_p_" + price + "_q_" + quantity;

                                }
                            }
                            if (!TextUtils.isEmpty(eventLabel)) {
                                eventLabel = eventLabel + "_" + "oId_0";
                            }

                            AppConfig.trackEvent(getString(R.string.category_payment), getString(R.string.action_place_order), eventLabel, (long) 1);

                            Intent intent = new Intent(context, MyAddressesActivity.class);
                            startActivityForResult(intent, 300);
                        }

                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("isFromPlaceOrder", true);
                        intent.putExtra("is_guest_login", true);
                        startActivityForResult(intent, 201);
                    }
                }
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Routes results by request code: 303 retries the coupon after login, 300 handles the address
     * list and 302 handles order confirmation. Codes 201, 303 and 300 read the result Intent
     * without a null check, so a null Intent throws and the catch reports it. Only 302 checks for
     * null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            if (requestCode == 201) {
                int result = data.getIntExtra("login", 0);
                if (result == 10) {
                }
            } else if (requestCode == 303) {
                int result = data.getIntExtra("login", 0);
                // Login reports 10 in its "login" extra; only that value triggers the coupon retry
                // with the current field text.
                if (result == 10) {
                    applyCoupon(couponEditText.getText().toString().trim());
                }
            } else if (requestCode == 300) {
                // A missing cartValid extra leaves this null and the next line throws into the
                // catch. Any value other than "false" only stores the status, which later sends
                // handlePlaceOrder down the validation path.
                cartValidStatus = data.getStringExtra(getString(R.string.cartValid));
                if (cartValidStatus.equalsIgnoreCase("false")) {
                    Bundle extras = data.getExtras();
                    validateList = (ArrayList<CartItem>) extras.getSerializable(getString(R.string.validate_list));
                    // The validate list just read from the extras is copied here, and the one held
                    // by DataManager is cleared so a later 302 result does not reuse it.
                    DataManager.getInstance(context).setValidateList(null);
                    checkoutDetails = (Address) extras.getSerializable(getString(R.string.add));
                    Bundle args = new Bundle();
                    args.putString("TAG", getString(R.string.list));
                    args.putBoolean("send_order_details", true);
                    sendRequest(30, args);
                    prepareUpdateList();

                    // The coupon section goes back to the entry view with cleared text after an
                    // invalid cart; the applied coupon is not shown again.
                    enterCouponView.setVisibility(View.VISIBLE);
                    appliedCouponView.setVisibility(View.GONE);
                    couponEditText.setText("");
                    appliedCouponCodeText.setText("");
                }
            } else if (requestCode == 302) {

                if (data != null) {
                    // The address comes from the Intent when there is one, otherwise from
                    // DataManager's static checkout address, which is consumed by setting it to
                    // null.
                    checkoutDetails = (Address) data.getSerializableExtra(getString(R.string.add));
                } else {
                    Address tempCheckoutDetails = DataManager.getCheckoutAddress();
                    if (tempCheckoutDetails != null) {
                        checkoutDetails = tempCheckoutDetails;
                        DataManager.setCheckoutAddress(null);
                    }
                }
                DataManager instance = DataManager.getInstance(context);
                // Takes and clears the validate list held by DataManager; a null list makes
                // prepareUpdateList do nothing.
                validateList = instance.getValidateList();
                instance.setValidateList(null);
                Bundle args = new Bundle();
                args.putString("TAG", getString(R.string.list));
                args.putBoolean("send_order_details", true);
                sendRequest(30, args);
                prepareUpdateList();

                enterCouponView.setVisibility(View.VISIBLE);
                appliedCouponView.setVisibility(View.GONE);
                couponEditText.setText("");
                appliedCouponCodeText.setText("");
            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }

    }

    // shows the products from the validation result that carry update entries
    private void prepareUpdateList() {
        // Does nothing for a null or empty validateList. Otherwise it collects only the products
        // whose update list has entries and opens the dialog when at least one is found. Example:
        // three validated items, one of them with two updates, gives a dialog with that single
        // product.
        if (validateList != null && validateList.size() > 0) {
            ArrayList<Product> items = new ArrayList<Product>();
            for (int i = 0; i < validateList.size(); i++) {
                Product item = validateList.get(i).getProduct();
                if (item.getUpdateList() != null && item.getUpdateList().size() > 0) {
                    items.add(item);
                }
            }

            if (items.size() > 0)
                showUpdateCartDialog(items);

        }
    }

    /**
     * Hides the price, list and place-order sections and shows the empty-cart layout, the reverse
     * of showPriceSummary. It looks views up from rootView, so it needs onCreateView to have run.
     */
    void showEmptyCart() {
        RelativeLayout item_rupee_layout = (RelativeLayout) rootView.findViewById(R.id.layout_item_rupees);
        ScrollView scrollPriceDetails = (ScrollView) rootView.findViewById(R.id.scrollView_price_details);
        scrollPriceDetails.setVisibility(View.GONE);
        item_rupee_layout.setVisibility(View.GONE);
        if (cartListView != null)
            cartListView = (CustomListView) rootView.findViewById(R.id.layout_shopping_cart_items);
        cartListView.setVisibility(View.GONE);
        ((RelativeLayout) rootView.findViewById(R.id.layout_price_details)).setVisibility(View.GONE);
        ((RelativeLayout) rootView.findViewById(R.id.layout_place_order)).setVisibility(View.GONE);
        ((RelativeLayout) rootView.findViewById(R.id.shopping_cart_page_empty_RelativeLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * position indexes cartItemsList. An out-of-range value throws before the dialog is shown, and
     * the catch reports it. The removal goes out as request 9 tagged delete, and
     * handleCartOperation's delete branch closes the dialog when the reply arrives.
     */
    public void removeCartItem(int position) {
        try {
            CartItem cartItem = cartItemsList.get(position);
            progressDialog.setTitle("Removing Product From  Your Cart");
            progressDialog.setMessage(getString(R.string.please_wait_msg));
            progressDialog.show();

            Bundle bundle = new Bundle();
            bundle.putBoolean("send_order_details", true);
            bundle.putString("TAG", getString(R.string.delete));
            bundle.putSerializable(getString(R.string.cart_item), cartItem);
            sendRequest(9, bundle);
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Asks for confirmation and hands the position to RemoveCartItemDialogListener. Cancel goes to
     * RemoveItemCancelListener, so nothing is sent unless the user confirms.
     */
    void confirmRemoveItem(int position) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.should_remove_item_cart)
                .setPositiveButton(getString(R.string.yes_button), new RemoveCartItemDialogListener(this, position))
                .setNegativeButton(getResources().getString(R.string.cancel), new RemoveItemCancelListener(this));
        builder.create().show();

    }

    /**
     * Not cancelable, so only the header button, wired to DismissDialogClickListener, closes it;
     * UpdateCartAdapter fills the list from the given products.
     */
    private void showUpdateCartDialog(ArrayList<Product> items) {
        final Dialog updateCartDialog = new Dialog(context);
        updateCartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateCartDialog.setContentView(R.layout.dialog_update_cart);
        updateCartDialog.setCancelable(false);

        TextView headerMsg = (TextView) updateCartDialog.findViewById(R.id.header_msg_textview);

        ListView updateCartListView = (ListView) updateCartDialog.findViewById(R.id.updatecart_listview);
        Button headerMsgButton = (Button) updateCartDialog.findViewById(R.id.header_msg_Button);
        headerMsgButton.setOnClickListener(new DismissDialogClickListener(this, updateCartDialog));
        updateCartListView.setAdapter(new UpdateCartAdapter(this, items));
        updateCartDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Sends request 31 tagged validate, the tag that handleValidateResult checks for. The caller
     * shows the progress dialog, and that handler dismisses it.
     */
    final void sendValidateRequest() {

        Bundle args = new Bundle();
        args.putString("TAG", getString(R.string.validate));
        args.putBoolean("send_order_details", true);
        sendRequest(31, args);
    }

    /**
     * Sends the new quantity under "ID" along with the unchanged cart item as request 9 tagged
     * update, without showing a progress dialog. There is no try here, so an out-of-range position
     * throws to the caller.
     */
    public void updateCartItemQuantity(int position, int quantity) {
        CartItem cartItem = cartItemsList.get(position);

        Bundle args = new Bundle();
        args.putString("TAG", getString(R.string.update));
        args.putInt("ID", quantity);
        args.putBoolean("send_order_details", true);
        args.putSerializable(getString(R.string.cart_item), cartItem);
        sendRequest(9, args);
    }
}
