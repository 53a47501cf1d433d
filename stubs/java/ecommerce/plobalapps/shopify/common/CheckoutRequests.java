// Part of the e-commerce platform stand-in (ecommerce.plobalapps.shopify): checkout. The web checkout (16) is the
// catalogue's checkout page, opened for a pending order and left through its callback page; the native checkout goes
// through addresses (22, 25), payment options (26) and the order status (28); 17 tells which one the shop uses.
package ecommerce.plobalapps.shopify.common;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.PaymentOption;

/**
 * Checkout, address, payment and order requests.
 */
final class CheckoutRequests {

    private final Request r;
    private final ShopState state;
    private final Catalogue catalogue;
    private final JSONObject checkout;

    CheckoutRequests(Request r) {
        this.r = r;
        state = r.state;
        catalogue = r.catalogue;
        JSONObject settings = catalogue.root.optJSONObject("checkout");
        checkout = settings == null ? new JSONObject() : settings;
    }

    private boolean webMode() {
        return checkout.optString("mode").equalsIgnoreCase("web");
    }

    /** 17: whether checkout runs in the web view ("TAG", a boolean), the login state and the last order's tracking page. */
    Bundle viewType() {
        Bundle reply = r.reply(true);
        reply.putString("ID", r.data.getString("ID", ""));
        reply.putBoolean("TAG", webMode());
        reply.putBoolean("is_user_loged_in", state.loggedIn());
        Order last = state.orders.isEmpty() ? null : state.orders.get(state.orders.size() - 1);
        reply.putString("get_url", last == null ? "" : tracking(last));
        return reply;
    }

    private String tracking(Order order) {
        String page = catalogue.url(checkout.optString("tracking_url", ""));
        return page.length() == 0 ? "" : page + "?order_id=" + order.id;
    }

    /** 16, by "ID": "config" (may the customer go back), "get_url" (the checkout page for the cart), "call_back" (pages that end it). */
    Bundle webCheckout() throws JSONException {
        String id = r.data.getString("ID", "");
        Bundle reply = r.reply(true);
        reply.putString("ID", id);
        if (id.equalsIgnoreCase("config"))
            reply.putString("config", new JSONObject().put("checkout_backpress", checkout.optBoolean("back_press", true)).toString());
        else if (id.equalsIgnoreCase("get_url")) {
            Order order = pendingOrder("");
            if (order == null)
                return r.fail("Your cart is empty.");
            reply.putString("TAG", catalogue.url(checkout.optString("url")) + "?order_id=" + order.id
                    + "&amount=" + String.format(Locale.US, "%.2f", order.total));
        } else if (id.equalsIgnoreCase("call_back")) {
            ArrayList<String> pages = new ArrayList<String>();
            JSONArray list = checkout.optJSONArray("callback_urls");
            for (int i = 0; list != null && i < list.length(); i++)
                pages.add(catalogue.url(list.getString(i)));
            reply.putSerializable("call_back", pages);
        } else
            return r.fail("Unknown checkout request " + id + ".");
        return reply;
    }

    /**
     * The last order if it still waits for payment (by this payment option, or any for ""), else a new one for the
     * cart (null when the cart is empty).
     */
    private Order pendingOrder(String payment) throws JSONException {
        Order last = state.orders.isEmpty() ? null : state.orders.get(state.orders.size() - 1);
        if (last != null && last.status.equals(Order.PENDING) && (payment.length() == 0 || last.payment.equals(payment)))
            return last;
        if (state.cart.isEmpty())
            return null;
        CartRequests cart = new CartRequests(r);
        ArrayList<CartItem> items = new ArrayList<CartItem>();
        for (CartItem line : state.cart) {
            CartItem item = new CartItem();
            item.setProduct(line.getProduct());
            item.setQuantity(line.getQuantity());
            item.setVariantIndex(line.getVariantIndex());
            item.setVariantId(line.getVariantId());
            items.add(item);
        }
        Order order = new Order(String.valueOf(1000 + state.nextId++), items, cart.total(), state.checkoutAddress, payment);
        state.orders.add(order);
        return order;
    }

    /** Takes the order's units out of stock and marks it placed; cancels it when some can't be had. */
    private boolean place(Order order) throws JSONException {
        int[] stock = new int[order.items.size()];
        for (int i = 0; i < stock.length; i++) {
            CartItem item = order.items.get(i);
            stock[i] = catalogue.product(item.getProduct().getId(), state, false).getVariants().get(item.getVariantIndex()).getQuantity();
            if (stock[i] >= 0 && stock[i] < item.getQuantity()) {
                order.status = Order.CANCELLED;
                return false;
            }
        }
        for (int i = 0; i < stock.length; i++)
            state.take(order.items.get(i).getVariantId(), stock[i], order.items.get(i).getQuantity());
        order.status = Order.PLACED;
        return true;
    }

    /**
     * 28: how an order went, for the thank-you screen: the one named in the callback URL ("ID", which also tells
     * whether it was paid), else the last one.
     */
    Bundle orderStatus() throws JSONException {
        String url = r.data.getString("ID", "");
        Order order;
        if (url.length() > 0) {
            Uri uri = Uri.parse(url);
            order = state.order(uri.getQueryParameter("order_id") == null ? "" : uri.getQueryParameter("order_id"));
            if (order != null && order.status.equals(Order.PENDING)) {
                if ("paid".equalsIgnoreCase(uri.getQueryParameter("status")))
                    place(order);
                else
                    order.status = Order.CANCELLED;
            }
        } else
            order = state.orders.isEmpty() ? null : state.orders.get(state.orders.size() - 1);
        if (order == null)
            return r.fail("No order was found.");
        JSONObject status = new JSONObject();
        if (order.status.equals(Order.PLACED)) {
            status.put("title", "Thank You");
            status.put("message", "Your order " + order.id + " for " + catalogue.money(order.total) + " has been placed.");
        } else if (order.status.equals(Order.PENDING)) {
            status.put("title", "Payment pending");
            status.put("message", "Order " + order.id + " waits for its payment of " + catalogue.money(order.total) + ".");
        } else {
            status.put("title", "Order not placed");
            status.put("message", "Order " + order.id + " was cancelled: it was not paid, or some products ran out.");
        }
        status.put("track_order_status", !(order.status.equals(Order.PLACED) && webMode() && tracking(order).length() > 0));
        Bundle reply = r.reply(true);
        reply.putString("config", status.toString());
        return reply;
    }

    // ---- addresses

    /**
     * 22, by TAG: "list" (the customer's addresses), "add" (deliver there: kept as the checkout address), "update"
     * (save one), "countries", "states" (of the country in "message"), "cities" (of the state in "message").
     */
    Bundle addresses() throws JSONException {
        Bundle reply = r.reply(true);
        if (r.tagIs("countries") || r.tagIs("states") || r.tagIs("cities")) {
            String place = r.data.getString("message", "");
            reply.putSerializable(r.tag().toLowerCase(Locale.US),
                    catalogue.places(r.tagIs("states") ? place : "", r.tagIs("cities") ? place : ""));
            return reply;
        }
        if (!state.loggedIn())
            return r.fail("Please log in first.");
        Address address = (Address) r.data.getSerializable("add");
        if (r.tagIs("list"))
            reply.putSerializable("list", new ArrayList<Address>(state.addresses(state.owner())));
        else if (r.tagIs("add")) {
            if (address == null || !catalogue.delivers(address.getPincode()))
                return r.fail("Sorry, we do not deliver to pincode " + (address == null ? "" : address.getPincode()) + " yet.");
            state.checkoutAddress = address;
        } else if (r.tagIs("update")) {
            String missing = missing(address);
            if (missing != null)
                return r.fail("Please fill in the " + missing + ".");
            state.saveAddress(state.owner(), address);
            reply.putString("message", "Address saved.");
        } else
            return r.fail("Unknown address request " + r.tag() + ".");
        return reply;
    }

    /** 25: whether an address is complete and the shop delivers there. */
    Bundle verifyAddress() throws JSONException {
        Address address = (Address) r.data.getSerializable("add");
        String missing = missing(address);
        if (missing != null)
            return r.fail("Please fill in the " + missing + ".");
        if (!catalogue.delivers(address.getPincode()))
            return r.fail("Sorry, we do not deliver to pincode " + address.getPincode() + " yet.");
        Bundle reply = r.reply(true);
        reply.putString("message", "We deliver to pincode " + address.getPincode() + ".");
        return reply;
    }

    /** The first empty field of an address, or null. */
    private static String missing(Address address) {
        if (address == null)
            return "address";
        String[][] fields = {{address.getName(), "name"}, {address.getMobile(), "mobile number"},
                {address.getAddressLine(), "address"}, {address.getCity(), "city"}, {address.getPincode(), "pincode"},
                {address.getState(), "state"}, {address.getCountry(), "country"}};
        for (String[] field : fields)
            if (field[0] == null || field[0].trim().length() == 0)
                return field[1];
        return null;
    }

    // ---- payment

    /**
     * 26: TAG "list" gives the payment options; TAG "get_view_type" takes the chosen one: a web payment opens the
     * web checkout for a pending order, any other places the order now and answers with its payment details.
     */
    Bundle payment() throws JSONException {
        Bundle reply = r.reply(true);
        if (r.tagIs("list")) {
            reply.putSerializable("list", catalogue.paymentOptions());
            return reply;
        }
        if (!r.tagIs("get_view_type"))
            return r.fail("Unknown payment request " + r.tag() + ".");
        PaymentOption chosen = (PaymentOption) r.data.getSerializable("get_view_type");
        JSONObject option = chosen == null ? null : catalogue.paymentOption(chosen.getId());
        if (option == null)
            return r.fail("Please choose a payment option.");
        if (state.checkoutAddress == null)
            return r.fail("Please choose a delivery address first.");
        Bundle check = new CartRequests(r).validate();
        if (!check.getBoolean("REQUEST_STATUS") || !check.getString("cartValid", "").equals("true"))
            return r.fail(check.containsKey("message") ? check.getString("message") : "Some products in your cart changed; please check your cart.");
        Order order = pendingOrder(option.getString("id"));
        boolean web = option.optBoolean("web");
        if (!web && !place(order))
            return r.fail("Some products in your order ran out; please check your cart.");
        // An option with sub-modes (bank deposit) gives the details of each of them.
        StringBuilder details = new StringBuilder(option.optString("details", ""));
        JSONArray subModes = option.optJSONArray("sub_modes");
        for (int i = 0; subModes != null && i < subModes.length(); i++)
            details.append(details.length() > 0 ? "\n" : "").append(subModes.getJSONObject(i).optString("name"))
                    .append(": ").append(subModes.getJSONObject(i).optString("details"));
        reply.putBoolean("webview", web);
        reply.putString("orderId", order.id);
        reply.putString("message", web ? "Pay " + catalogue.money(order.total) + " for order " + order.id + " in the checkout page."
                : details.toString().replace("%amount%", catalogue.money(order.total)).replace("%order%", order.id));
        return reply;
    }
}
