/*
 * Hosts a checkout page in a web view and fetches its settings from the host activity's service
 * over a Messenger. Creating the view requests the config and reads the page URL, amount and order
 * ID from the arguments. It then requests the callback URL list, and sends a get_url request too
 * when the arguments name no URL. Each reply reaches handleResponse through
 * CheckoutMessageHandler, which loads a fetched URL, stores the callback list or applies the
 * back-press setting. CheckoutWebViewClient reads the callback list, amount and order ID while the
 * page navigates.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

import com.normevo.store59.R;
import com.normevo.store59.activities.ShopifyBaseActivity;
import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CheckoutWebViewFragment extends BaseFragment implements
        android.view.View.OnClickListener {

    private JSONObject featureDetails;
    WebView webView;
    ProgressBar progressBar;
    private View rootView;
    /**
     * paymentAmount and orderId are set from the arguments in onCreateView and passed by
     * CheckoutWebViewClient to the thank-you screen.
     */
    float paymentAmount;
    String orderId;

    /**
     * Substrings that mark the end of checkout. setupWebView starts the list empty, and the
     * call_back reply replaces it whole, so until then no URL counts as a callback.
     */
    private ArrayList<String> callbackUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        analytics.trackScreen(getString(R.string.checkout_webview_screen));
        rootView = inflater.inflate(R.layout.webview_1_layout, container,
                false);
        setHasOptionsMenu(true);

        // The messenger must exist before the first requestData call, because it is the reply
        // address for every request.
        messenger = new Messenger(new CheckoutMessageHandler(this));

        // setupWebView reads rootView, so it has to run after the inflate and before any URL is
        // loaded.
        setupWebView();

        Bundle bundle = getArguments();

        try {
            Bundle args = new Bundle();
            args.putString("ID",
                    getString(R.string.config));
            // The config request goes out before the arguments are read, so it is sent even if the
            // parsing below fails.
            requestData(16, args);

            String feature_details = bundle.getString("feature_details");
            paymentAmount = bundle.getFloat("payment_amount", 0.0f);
            orderId = bundle.getString("orderId");

            if (TextUtils.isEmpty(orderId))
                orderId = "0";

            featureDetails = new JSONObject(feature_details);


            if (featureDetails.has("elements_json")) {
                JSONObject elementsJson = featureDetails.getJSONObject("elements_json");

                if (elementsJson.has("webview_url")) {
                    String url = elementsJson.getString("webview_url");
                    // When a param entry exists, its value is itself a JSON string whose pairs
                    // become the POST body: {"a":1,"b":"x"} gives "a=1&b=x", joined in the order
                    // keys() returns them.
                    if (elementsJson.has(getString(R.string.param))) {
                        String paramString = elementsJson.getString(getString(R.string.param));
                        JSONObject params = new JSONObject(paramString);
                        String urlString = "";

                        Iterator<String> keys = params.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = params.get(key);

                            // The ampersand is added before every pair except the first, so the
                            // body never starts with one.
                            if (!TextUtils.isEmpty(urlString))
                                urlString += "&" + key + "=" + value;
                            else
                                urlString += key + "=" + value;
                        }
                        webView.postUrl(url, EncodingUtils.getBytes(urlString, "BASE64"));
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    // Without a webview_url, the page URL is fetched from the service and loaded
                    // when the get_url reply arrives.
                    args = new Bundle();
                    args.putString("ID",
                            getString(R.string.get_url));
                    requestData(16, args);
                }
            } else {
                args = new Bundle();
                args.putString("ID",
                        getString(R.string.get_url));
                requestData(16, args);

            }


            args = new Bundle();
            args.putString("ID", getString(R.string.call_back));
            requestData(16, args);
        } catch (Exception ex) {
            new ErrorReportTask(getActivity(), ex, getResources().getString(R.string.app_id), getResources()
                    .getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }

        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
        updateBackNavigation();
    }

    /**
     * Sends a request to the host activity's service with this fragment's messenger as the reply
     * address; the activity must be a ShopifyBaseActivity, and while the fragment is detached
     * nothing is sent.
     */
    public void requestData(int msgWhat, Bundle bundle) {
        if (getActivity() != null) {
            ((ShopifyBaseActivity) getActivity()).sendServiceMessage(msgWhat, bundle, messenger);
        }
    }

    /**
     * Starts true and changes only if the config reply contains checkout_backpress.
     */
    private boolean backPressAllowed = true;

    void handleResponse(Message msg) {
        try {
            Bundle bundle = msg.getData();
            // Failed requests are ignored; successful replies are told apart by the ID they were
            // sent with, compared case-insensitively with the resource strings.
            if (bundle.getBoolean("REQUEST_STATUS")) {

                String ID = bundle.getString("ID");
                if (ID.equalsIgnoreCase(getString(R.string.get_url))) {
                    String url = bundle.getString("TAG");
                    webView.loadUrl(url);
                } else if (ID.equalsIgnoreCase(getString(R.string.call_back))) {
                    callbackUrls = (ArrayList<String>) bundle.getSerializable(ID);
                } else if (ID.equalsIgnoreCase(getString(R.string.config))) {
                    String response = (String) bundle.getSerializable(ID);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("checkout_backpress")) {
                        backPressAllowed = jsonObject.getBoolean("checkout_backpress");
                        updateBackNavigation();
                    }
                }
            }
        } catch (Exception ex) {
            new ErrorReportTask(getActivity(), ex, getResources().getString(R.string.app_id), getResources()
                    .getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    private void updateBackNavigation() {
        try {
            // Acts only when back press is disallowed: the toolbar loses its navigation icon, and
            // the root view gets a BackKeyListener that swallows the back key. Because onResume
            // also calls this, the blocking is applied again on every resume.
            if (!backPressAllowed) {
                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(null);

                // The view has to be focusable and focused, or its key listener never receives the
                // back key.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new BackKeyListener(this));
            }
        } catch (Exception ex) {
            new ErrorReportTask(getActivity(), ex, getResources().getString(R.string.app_id), getResources()
                    .getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu leaves the checkout screen with no options items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
    }

    @SuppressLint("NewApi")
    private void setupWebView() {

        callbackUrls = new ArrayList<String>();

        webView = (WebView) rootView.findViewById(R.id.webview_1_webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webview_1_progressBar);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(false); // disable zoom controls
        // (+/-)
        // enable DOM local storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false); // disable zoom
        // controls

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.getSettings().setDisplayZoomControls(true);

        webView.setWebViewClient(new CheckoutWebViewClient(this));
    }


    /**
     * True when the URL contains any stored entry as a substring: the entry "thank_you" matches
     * "checkout/thank_you?id=7". An empty list gives false.
     */
    boolean isCallbackUrl(String url) {
        boolean callback = false;

        for (int index = 0; index < callbackUrls.size(); index++) {
            if (url.contains(callbackUrls.get(index))) {
                callback = true;
                break;
            }
        }
        return callback;
    }


    private Messenger messenger;
}
