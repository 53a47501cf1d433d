/*
 * Shows the delivery address and the cart lines, then asks the bound service for an order summary
 * and draws it under the items. onCreate picks the address, builds the rows and sets the result,
 * and it must run before any click or reply, since they use the dialog, messenger and layouts it
 * makes. A confirm click shows a blocking dialog and sends request 27 with the address, and the
 * reply comes back through replyMessenger. handleOrderResponse then dismisses the dialog, keeps
 * the summary rows in orderItems, draws each row and a signed total, and reveals the proceed
 * button.
 */
package com.normevo.store59.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import java.util.ArrayList;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.PriceDetail;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Shows the delivery address and the cart items. Confirm order asks for the order summary
 * (request 27), after which the user can proceed to payment. Returns the address to the cart page
 * (result of request code 302).
 */
public class OrderConfirmationActivity extends ShopifyBaseActivity {

    /**
     * The order summary rows from the confirm reply, handed on to the payment screen.
     */
    ArrayList<PriceDetail> orderItems;
    /**
     * Either the intent's address or the checkout address as fallback, and possibly null; the same
     * object is sent with request 27 and returned in the result.
     */
    private Address address;
    private ProgressDialog progressDialog;
    private LinearLayout summaryLayout;
    private View proceedButton;
    /**
     * Handed to the service with every request so the reply reaches this activity's handler.
     */
    private Messenger replyMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        setTitle(getString(R.string.label_order_confirmation));
        // Made before any listener can call sendRequest, which passes it on.
        replyMessenger = new Messenger(new ConfirmationHandler(this));
        progressDialog = new ProgressDialog(this);
        // A non-cancelable dialog stays up until the reply handler dismisses it.
        progressDialog.setCancelable(false);

        // Without an address in the intent, the checkout address kept by the address screen is
        // used, and put in the intent for the payment screen.
        address = (Address) getIntent().getSerializableExtra(getString(R.string.add));
        if (address == null) {
            address = DataManager.getCheckoutAddress();
            getIntent().putExtra(getString(R.string.add), address);
        }
        TextView addressText = (TextView) findViewById(R.id.order_confirmation_address_textview);
        // With no address from either source, the placeholder text is shown, and confirming still
        // sends a null address.
        if (address != null)
            addressText.setText(address.getName() + "\n" + address.getAddressLine() + "\n" + address.getCity() + " - "
                    + address.getPincode() + "\n" + address.getState() + ", " + address.getCountry() + "\nMobile: " + address.getMobile());
        else
            addressText.setText(getString(R.string.label_no_address));

        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.order_confirmation_items_layout);
        // One row per cart line, for example a quantity of 2 shows "x 2"; the rows are built once
        // and do not follow later cart changes.
        for (CartItem cartItem : cartManager.getCartItems())
            addRow(itemsLayout, cartItem.getProduct().getTitle(), "x " + cartItem.getQuantity());
        summaryLayout = (LinearLayout) findViewById(R.id.order_confirmation_summary_layout);

        findViewById(R.id.order_confirmation_confirm_button).setOnClickListener(new ConfirmOrderClickListener(this));
        findViewById(R.id.order_confirmation_change_address_button).setOnClickListener(new ConfirmationAddressClickListener(this));
        findViewById(R.id.order_confirmation_add_address_button).setOnClickListener(new ConfirmationEditAddressClickListener(this));
        // Kept as a field so the reply handler can make it visible once a summary has been drawn.
        proceedButton = findViewById(R.id.order_confirmation_proceed_button);
        proceedButton.setOnClickListener(new ProceedToPaymentClickListener(this));
        // The result is set up front, so it is in place however the screen is left, and it carries
        // the address as resolved above.
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.add), address));
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply, then adds the row
     * itself; item and summary rows share this.
     */
    private void addRow(LinearLayout layout, String name, String value) {
        View row = getLayoutInflater().inflate(R.layout.order_details_item, layout, false);
        ((TextView) row.findViewById(R.id.order_details_item_name_textview)).setText(name);
        ((TextView) row.findViewById(R.id.order_details_item_value_textview)).setText(value);
        layout.addView(row);
    }

    /**
     * Every request from this screen goes through here, so every reply lands on the same handler.
     */
    public void sendRequest(int requestCode, Bundle bundle) {
        sendServiceMessage(requestCode, bundle, replyMessenger);
    }

    /**
     * Shows the dialog before sending so the user cannot act until the reply dismisses it.
     */
    void confirmOrder() {
        progressDialog.setMessage(getString(R.string.please_wait_msg));
        progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.list));
        bundle.putSerializable(getString(R.string.add), address);
        sendRequest(27, bundle);
    }

    /**
     * Reply 27: draws the order summary and its total, then offers the payment.
     */
    void handleOrderResponse(Message msg) {
        try {
            progressDialog.dismiss();
            Bundle data = msg.getData();
            // On failure a toast appears only if the reply has a non-empty message; the old
            // summary and the button stay as they were.
            if (!data.getBoolean("REQUEST_STATUS")) {
                String message = data.getString(getString(R.string.message));
                if (!TextUtils.isEmpty(message))
                    showToast(message);
                return;
            }
            // Replaced on each reply; a reply without the list makes the loop throw, which the
            // catch below reports.
            orderItems = (ArrayList<PriceDetail>) data.getSerializable(getString(R.string.list));
            PluginDispatcher formatter = PluginDispatcher.getInstance(this);
            // Cleared first so confirming again does not stack a second summary.
            summaryLayout.removeAllViews();
            float total = 0;
            for (PriceDetail priceDetail : orderItems) {
                // Formats to two decimals before the currency step, for example 12.5 becomes
                // "12.50".
                addRow(summaryLayout, priceDetail.getTitle(), formatter.formatCurrency(String.format("%.02f", priceDetail.getAmount())));
                // Additions add and other rows subtract, for example a subtotal of 100, a discount
                // of 10 and shipping of 5 total 95; rows themselves show the unsigned amount.
                total += priceDetail.isAddition() ? priceDetail.getAmount() : -priceDetail.getAmount();
            }
            addRow(summaryLayout, getString(R.string.label_total), formatter.formatCurrency(String.format("%.02f", total)));
            proceedButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any exception is reported with the app id, key and class name, and the screen is
            // left as it is.
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
