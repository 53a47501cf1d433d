package com.normevo.store59.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.ListView;

import com.normevo.store59.R;

import java.util.ArrayList;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Lists the customer's addresses to choose the delivery address. Proceed checks the address
 * (request 22), then validates the cart for it (request 31): a valid cart opens the order
 * confirmation, a changed cart goes back to the cart page with the validation list (result of
 * request code 300).
 */
public class MyAddressesActivity extends ShopifyBaseActivity {

    AddressAdapter addressAdapter;
    ProgressDialog progressDialog;
    /**
     * Saved addresses can be edited; the platform offers no removal (UnavailableClickListener).
     */
    boolean canEditAddress = true;
    boolean canRemoveAddress = false;
    /**
     * Set when the address check on proceed succeeds, and passed on with the cart validation and
     * the result.
     */
    private Address selectedAddress;
    private Messenger replyMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddresses);
        setTitle(getString(R.string.label_my_addresses));
        // Every reply of this screen comes back through this messenger to AddressesHandler.
        replyMessenger = new Messenger(new AddressesHandler(this));
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so nothing else can be tapped while a request is out. Each reply
        // dismisses it, except a successful address check, which keeps it up for request 31.
        progressDialog.setCancelable(false);

        addressAdapter = new AddressAdapter(this, this, new ArrayList<Address>());
        ListView addressList = (ListView) findViewById(R.id.myaddresses_listview);
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(new AddressItemClickListener(this));
        findViewById(R.id.myaddresses_add_button).setOnClickListener(new AddAddressClickListener(this));
        findViewById(R.id.myaddresses_proceed_button).setOnClickListener(new AddressProceedClickListener(this));
        // Until the cart is validated, the cart page receives an empty validity and stays as it is.
        setResult(RESULT_CANCELED, new Intent().putExtra(getString(R.string.cartValid), ""));
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // The first load waits for the bound service. Later loads come from onRestart.
        loadAddresses();
    }

    /**
     * Reloads the list when the user comes back, for example from adding or editing an address.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is not called on first start, so this never doubles the load from
        // onServiceConnected.
        loadAddresses();
    }

    private void loadAddresses() {
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait_msg));
        progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.list));
        sendRequest(22, bundle);
    }

    public void sendRequest(int requestCode, Bundle bundle) {
        sendServiceMessage(requestCode, bundle, replyMessenger);
    }

    /**
     * Reply 22: the address list, or the check of the address chosen on proceed, which is then
     * validated with the cart.
     */
    void handleAddressResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            String tag = data.getString("TAG", "");
            // Any failed reply, whatever its tag, closes the dialog and shows the store's message.
            if (!data.getBoolean("REQUEST_STATUS")) {
                progressDialog.dismiss();
                showMessage(data);
            } else if (tag.equalsIgnoreCase(getString(R.string.list))) {
                progressDialog.dismiss();
                // Replaces the whole list.
                addressAdapter.setAddresses((ArrayList<Address>) data.getSerializable(getString(R.string.list)));
            } else if (tag.equalsIgnoreCase(getString(R.string.add))) {
                // The store delivers to this address: validate the cart for it, which also prices
                // the shipping. The progress dialog stays up until that reply.
                selectedAddress = addressAdapter.addresses.get(addressAdapter.selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putString("TAG", getString(R.string.validate));
                bundle.putBoolean("send_order_details", true);
                bundle.putSerializable(getString(R.string.add), selectedAddress);
                sendRequest(31, bundle);
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * Reply 31: a valid cart goes on to the order confirmation; otherwise the cart page gets the
     * validation list and the address, refreshes the cart and shows what changed.
     */
    void handleShippingCostResponse(Message msg) {
        try {
            // Dismissed first, so every outcome below, errors included, closes it.
            progressDialog.dismiss();
            Bundle data = msg.getData();
            if (!data.getBoolean("REQUEST_STATUS")) {
                showMessage(data);
                // The screen stays open, and the RESULT_CANCELED result with an empty validity
                // still stands.
                return;
            }
            // A missing value reads as "" and counts as not valid.
            String cartValid = data.getString(getString(R.string.cartValid), "");
            Intent result = new Intent();
            result.putExtra(getString(R.string.cartValid), cartValid);
            // Only "true", in any case, counts as valid. "TRUE" passes and "1" does not.
            if (cartValid.equalsIgnoreCase("true")) {
                // Kept for the confirmation screen and the cart page, which read it when no
                // address is passed to them.
                DataManager.setCheckoutAddress(selectedAddress);
                Intent confirmationIntent = new Intent(this, OrderConfirmationActivity.class);
                confirmationIntent.putExtra(getString(R.string.add), selectedAddress);
                startActivity(confirmationIntent);
            } else {
                ArrayList<CartItem> validateList = (ArrayList<CartItem>) data.getSerializable(getString(R.string.list));
                // Stored in the cart manager as well as in the result.
                cartManager.setValidateList(validateList);
                result.putExtra(getString(R.string.validate_list), validateList);
                result.putExtra(getString(R.string.add), selectedAddress);
            }
            // RESULT_OK in both branches. The cart page tells them apart by cartValid. A valid
            // cart also finishes this screen behind the confirmation.
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    private void showMessage(Bundle data) {
        String message = data.getString(getString(R.string.message));
        // A missing or empty message shows nothing.
        if (!TextUtils.isEmpty(message))
            showToast(message);
    }
}
