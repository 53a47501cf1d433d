/*
 * Shows the outcome screen after a payment. Once the background service connects, it sends request
 * 28 with the URL passed in. handleStatusMessage then sets the title and message, records a
 * success or failure event, may send a clear-list request, and decides whether the track-order
 * button shows. Tapping that button sends request 17, and handleTrackOrderMessage opens a web view
 * container for tracking. Every request carries a messenger built on ThankYouHandler as its reply
 * address. Back presses are ignored.
 */
package com.normevo.store59.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store59.R;

import java.net.URLDecoder;

import org.json.JSONObject;

public class ThankYouActivity extends ShopifyBaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent, 0 when absent; used only to build the analytics label.
     */
    private float paymentAmount;
    /**
     * Passed with every service request so that replies reach this activity's handler.
     */
    private Messenger serviceMessenger;
    private ProgressDialog progressDialog = null;
    private String orderId;

    private ImageView bannerImage;
    private TextView orderPlacedText;
    private TextView orderNumberText;
    private Button trackOrderButton;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_you);
        initViews();
        serviceMessenger = new Messenger(new ThankYouHandler(this));
        setTitle(getString(R.string.thank_you));
        appConfig.trackScreen(getString(R.string.thank_you_screen));
    }

    private void initViews() {
        paymentAmount = getIntent().getFloatExtra("payment_amount", 0);
        orderId = getIntent().getStringExtra("orderId");

        bannerImage = (ImageView) findViewById(R.id.thank_you_banner_imageview);
        orderPlacedText = (TextView) findViewById(R.id.thank_you_order_placed_textview);
        orderNumberText = (TextView) findViewById(R.id.thank_you_order_number_textview);
        trackOrderButton = (Button) findViewById(R.id.thank_you_order_trackorder_button);
        okButton = (Button) findViewById(R.id.ok_button);

        trackOrderButton.setOnClickListener(this);
        // The OK button has its own listener; only the track-order button goes through this
        // activity's onClick.
        okButton.setOnClickListener(new ThankYouContinueListener(this));
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Runs once the base activity is bound to the service. The URL extra is sent under "ID" only
     * when present and non-empty, so a missing URL still sends request 28 with an empty bundle.
     */
    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        Intent in = getIntent();
        String url = "";
        if (in != null && in.hasExtra("url"))
            url = in.getStringExtra("url");
        Bundle bdl = new Bundle();
        if (!TextUtils.isEmpty(url))
            bdl.putString("ID", url);
        sendRequest(28, bdl);
    }

    public void sendRequest(int requestCode, Bundle bundle) {
        sendServiceMessage(requestCode, bundle, serviceMessenger);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removes the toolbar navigation icon; any failure, for example a missing toolbar, is
        // ignored.
        try{toolbar.setNavigationIcon(null);} catch (Exception e){e.getLocalizedMessage();}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // The search action from the shared toolbar menu is removed on this screen.
        menu.removeItem(R.id.action_search);
        return true;
    }

    void handleStatusMessage(Message msg) {
        try {
            // Stays true unless the reply has a title without the thank-you string; with no title,
            // the list is still cleared.
            boolean isShowThankYou = true;
            Bundle bdl = msg.getData();
            // A failed request leaves the screen as it was laid out.
            if (bdl.getBoolean("REQUEST_STATUS")) {
                String status = bdl.getString(getString(R.string.config));
                JSONObject jobj = new JSONObject(status);
                boolean trackOrderStatus = jobj.getBoolean(getString(R.string.track_order_status));
                String message = jobj.getString(getString(R.string.message));
                String title = "";

                if (jobj.has(getString(R.string.title))) {
                    title = jobj.getString(getString(R.string.title));
                    setTitle(title);
                    // This check is case-sensitive, unlike the success check below. A title that
                    // differs from the string only in letter case skips the clear-list request but
                    // is still logged as a success.
                    if (!title.contains(getString(R.string.thank_you))) {
                        isShowThankYou = false;
                    }
                }

                if (isShowThankYou) {
                    Bundle bundles = new Bundle();
                    bundles.putString("TAG", getString(R.string.clear_list));
                    sendRequest(9, bundles);
                }


                // Success means the title or the message contains the thank-you string, ignoring
                // case. The label joins the order id and the formatted amount: order "1001" with
                // 25.5 gives "1001_" followed by the formatted "25.5", and a missing id appears as
                // "null". The event value is 1 for success and 0 for failure.
                if (title.toLowerCase().contains(getString(R.string.thank_you).toLowerCase()) || message.toLowerCase().contains(getString(R.string.thank_you).toLowerCase())) {
                    //success
                    String label = orderId + "_" + appConfig.formatPrice(paymentAmount + "");
                    appConfig.trackEvent(getString(R.string.category_payment_success), getString(R.string.action_payment_success), label, 1L);
                } else {
                    //failure
                    String label = orderId + "_" + appConfig.formatPrice(paymentAmount + "");
                    appConfig.trackEvent(getString(R.string.category_payment_fail), getString(R.string.action_payment_fail), label, 0L);
                }


                // The message is URL-decoded as UTF-8 before display, so "+" and "%20" become
                // spaces. A malformed escape throws and is reported, and the text stays unset.
                message = URLDecoder.decode(message, "UTF-8");

                orderPlacedText.setText(message);

                // The button is hidden first, then shown only when the reply's track-order status
                // flag is false; a true flag keeps it hidden.
                trackOrderButton.setVisibility(View.GONE);


                boolean hideTrackButton = trackOrderStatus;
                if (!hideTrackButton) {
                    trackOrderButton.setVisibility(View.VISIBLE);
                } else {
                    trackOrderButton.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(ThankYouActivity.this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }

    }

    /**
     * Handles the view-type reply. It acts only when the request succeeded, "ID" equals the
     * view-type string and the boolean "TAG" is true. It then opens the container with a web view
     * feature, container id "4", pointing at the returned URL; a missing URL becomes an empty
     * string.
     */
    void handleTrackOrderMessage(Message msg) {
        try {
            Bundle bundleData = msg.getData();
            if (bundleData.getBoolean("REQUEST_STATUS")) {
                if (bundleData.getString("ID").equalsIgnoreCase(getString(R.string.get_view_type))) {
                    if(bundleData.getBoolean("TAG")){
                        // webviews
                        String url = bundleData.getString(getString(R.string.get_url), "");
                        JSONObject featureDetails = new JSONObject();
                        featureDetails.put("feature_name", "Track Order");
                        featureDetails.put("container_id", "4");
                        JSONObject elements = new JSONObject();
                        elements.put("webview_url", url);
                        featureDetails.put("elements_json", elements);

                        Intent intent = new Intent(this, MainActivityContainer.class);
                        intent.putExtra("feature_details", featureDetails.toString());
                        startActivity(intent);

                        overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
                    }
                }

            }
        } catch (Exception e) {
            new plobalapps.android.baselib.tasks.ErrorReportTask(ThankYouActivity.this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Sends request 17 asking for the view type; the "ID" value set here is what
        // handleTrackOrderMessage checks for in the reply.
        if (v == trackOrderButton) {
            try {

                // track order
                Bundle bdl = new Bundle();
                bdl.putString("ID", getString(R.string.get_view_type));
                sendRequest(17, bdl);
            } catch (Exception e) {
                new plobalapps.android.baselib.tasks.ErrorReportTask(ThankYouActivity.this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }
}
