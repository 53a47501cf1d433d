/*
 * Lets the user pick a payment option and then sends them to where the order is paid. Once the
 * service is bound it sends request 26 tagged with the list key, and the reply fills the adapter
 * or offers retry or cancel. A reply tagged with the view-type key says whether payment happens in
 * a web checkout. The handler then sums the order rows into an amount and starts the checkout
 * container or the bank deposit screen, passing the amount and an order id. Replies are told apart
 * only by their TAG, since both use code 26.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.model.PaymentOption;
import plobalapps.android.baselib.model.PriceDetail;
import plobalapps.android.baselib.network.SessionManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Lists the payment options (request 26), shows the sub-modes of the selected one, and on proceed
 * asks how the chosen option is paid (request 26 again): in the web checkout or by bank deposit.
 */
public class PaymentOptionsActivity extends ShopifyBaseActivity {

    /**
     * Starts empty and is filled by setPaymentOptions when the list reply succeeds.
     */
    PaymentOptionsAdapter paymentOptionsAdapter;
    /**
     * Sub-modes of the selected option, refilled in place on every selection.
     */
    ArrayList<Object> subPaymentModes = new ArrayList<Object>();
    /**
     * Shared by the load and both replies, and dismissed first in every reply.
     */
    ProgressDialog progressDialog;
    SessionManager connectionDetector;
    /**
     * The order summary rows from the confirmation screen; their total is the payment amount.
     */
    private ArrayList<PriceDetail> orderItems;
    private TextView subModesText;
    /**
     * Passed with each request so every code 26 reply reaches this screen's handler.
     */
    private Messenger replyMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        setTitle(getString(R.string.label_payment_options));
        replyMessenger = new Messenger(new PaymentOptionsHandler(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        connectionDetector = SessionManager.getInstance(this);
        // May be null when the extra is missing, in which case the payment amount stays 0.
        orderItems = (ArrayList<PriceDetail>) getIntent().getSerializableExtra(getString(R.string.list));

        // Starts with an empty list, and the activity is passed both as context and as owner.
        paymentOptionsAdapter = new PaymentOptionsAdapter(this, this, new ArrayList<PaymentOption>());
        ListView optionsList = (ListView) findViewById(R.id.payment_options_listview);
        optionsList.setAdapter(paymentOptionsAdapter);
        optionsList.setOnItemClickListener(new PaymentModeItemClickListener(this));
        subModesText = (TextView) findViewById(R.id.payment_options_submodes_textview);
        findViewById(R.id.payment_options_proceed_button).setOnClickListener(new PaymentProceedClickListener(this));
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // The list request is sent from the service-connected callback rather than from onCreate,
        // so it only goes out once the service is bound.
        progressDialog.setTitle(getString(R.string.loading_payment_options));
        progressDialog.setMessage(getString(R.string.please_wait_msg));
        progressDialog.show();
        Bundle data = new Bundle();
        data.putString("TAG", getString(R.string.list));
        sendRequest(26, data);
    }

    /**
     * Every request from this screen goes out here, so every reply reaches
     * handlePaymentOptionsResponse's handler.
     */
    public void sendRequest(int requestCode, Bundle bundle) {
        sendServiceMessage(requestCode, bundle, replyMessenger);
    }

    /**
     * A plain message with only an OK button, used for a failed view-type reply.
     */
    void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(getString(R.string.label_ok), new PaymentNoOpDialogListener(this)).create().show();
    }

    /**
     * Joins the names with newlines, for example A and B give "A\nB", and hides the text when
     * there are no sub-modes; each element is cast to PaymentOption.
     */
    void showSubPaymentModes() {
        String names = "";
        for (Object subMode : subPaymentModes)
            names += (names.length() > 0 ? "\n" : "") + ((PaymentOption) subMode).getName();
        subModesText.setText(names);
        subModesText.setVisibility(subPaymentModes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks before paying with the option; yes asks the store how it is paid.
     */
    void onPaymentOptionSelected(PaymentOption option) {
        // Proceed carries the chosen option to its listener; cancel only closes the dialog.
        new AlertDialog.Builder(this).setTitle(option.getName()).setMessage(getString(R.string.label_confirm_payment))
                .setPositiveButton(getString(R.string.proceed), new PaymentProceedDialogListener(this, option))
                .setNegativeButton(getString(R.string.cancel), new PaymentNoOpDialogListener(this)).create().show();
    }

    /**
     * Reply 26: the options list (a failure offers retry or leaving), or how the chosen option is
     * paid, which opens the web checkout or the bank deposit screen.
     */
    void handlePaymentOptionsResponse(Message msg) {
        try {
            progressDialog.dismiss();
            Bundle data = msg.getData();
            // Defaults to "", so a reply without a TAG matches neither branch and only dismisses
            // the dialog.
            String tag = data.getString("TAG", "");
            String message = data.getString(getString(R.string.message), "");
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            if (tag.equalsIgnoreCase(getString(R.string.list))) {
                if (requestStatus) {
                    paymentOptionsAdapter.setPaymentOptions((ArrayList<PaymentOption>) data.getSerializable(getString(R.string.list)));
                } else {
                    // Not cancelable, so the user must choose retry or cancel.
                    new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                            .setPositiveButton(getString(R.string.label_retry), new PaymentLoadOptionsDialogListener(this))
                            .setNegativeButton(getString(R.string.cancel), new PaymentCancelDialogListener(this)).create().show();
                }
            } else if (tag.equalsIgnoreCase(getString(R.string.get_view_type))) {
                if (!requestStatus) {
                    showAlert(message);
                    return;
                }
                // Same sign rule as the confirmation total, for example 100 added and 10
                // subtracted gives 90.
                float paymentAmount = 0;
                if (orderItems != null)
                    for (PriceDetail priceDetail : orderItems)
                        paymentAmount += priceDetail.isAddition() ? priceDetail.getAmount() : -priceDetail.getAmount();
                String orderId = data.getString("orderId");
                Intent intent;
                // True opens the checkout feature in the container; false opens bank deposit with
                // the reply's message.
                if (data.getBoolean(getString(R.string.webview))) {
                    JSONObject feature = new JSONObject();
                    feature.put("feature_name", "Checkout");
                    // The container id for checkout here is "1".
                    feature.put("container_id", "1");
                    intent = new Intent(this, MainActivityContainer.class);
                    intent.putExtra("feature_details", feature.toString());
                } else {
                    intent = new Intent(this, BankDepositActivity.class);
                    intent.putExtra(getString(R.string.message), message);
                }
                // Both destinations get the amount and an order id, which becomes "0" when the
                // reply has none or it is empty.
                intent.putExtra("payment_amount", paymentAmount);
                intent.putExtra("orderId", TextUtils.isEmpty(orderId) ? "0" : orderId);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Failures are reported and no screen is opened.
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
