// Stand-in for the e-commerce platform's server-side state (ecommerce.plobalapps.shopify), kept in memory for the
// process: stock, cart, coupon, wishlist, customers and the one logged in, addresses, orders, and the paging state
// of the product list. Reset when another catalogue is loaded.
package ecommerce.plobalapps.shopify.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.Favourite;

/**
 * The shop's state: what changes as customers shop.
 */
final class ShopState {

    private static ShopState instance;

    Catalogue catalogue;
    private final Map<String, Integer> stock = new HashMap<String, Integer>();
    final ArrayList<CartItem> cart = new ArrayList<CartItem>();
    String coupon = "";
    final ArrayList<Favourite> wishlist = new ArrayList<Favourite>();
    /** Registered customers by lower-case e-mail: first_name, last_name, email, password, phone. */
    final Map<String, JSONObject> customers = new HashMap<String, JSONObject>();
    /** The logged-in customer's or the guest's details, or null. */
    JSONObject customer;
    boolean guest;
    final Map<String, ArrayList<Address>> addresses = new HashMap<String, ArrayList<Address>>();
    Address checkoutAddress;
    final ArrayList<Order> orders = new ArrayList<Order>();
    int nextId = 1;
    /** The sort type chosen for the product list being paged. */
    String sort = "";
    /** The products the product list being paged already has. */
    final ArrayList<String> listed = new ArrayList<String>();

    /** The state for a catalogue location, loading it (and starting afresh) when it changes. */
    static synchronized ShopState get(String location) throws Exception {
        if (instance == null || !instance.catalogue.location.equals(location)) {
            ShopState state = new ShopState();
            state.catalogue = Catalogue.load(location);
            state.seed();
            instance = state;
        }
        return instance;
    }

    private void seed() throws JSONException {
        JSONArray list = catalogue.root.optJSONArray("customers");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            customers.put(item.getString("email").toLowerCase(Locale.US), item);
            JSONArray saved = item.optJSONArray("addresses");
            for (int j = 0; saved != null && j < saved.length(); j++) {
                JSONObject a = saved.getJSONObject(j);
                Address address = new Address();
                address.setName(a.optString("name"));
                address.setMobile(a.optString("mobile"));
                address.setAddressLine(a.optString("address_line"));
                address.setCity(a.optString("city"));
                address.setPincode(a.optString("pincode"));
                address.setState(a.optString("state"));
                address.setCountry(a.optString("country"));
                saveAddress(item.getString("email"), address);
            }
        }
    }

    /** Units left of a variant (-1 = not tracked), starting from the catalogue's figure. */
    int stock(String variantId, int catalogueStock) {
        Integer left = stock.get(variantId);
        return left == null ? catalogueStock : left;
    }

    /** Takes units of a tracked variant (currentStock >= 0) out of stock. */
    void take(String variantId, int currentStock, int quantity) {
        if (currentStock >= 0)
            stock.put(variantId, Math.max(0, currentStock - quantity));
    }

    boolean loggedIn() {
        return customer != null;
    }

    /** Whose addresses are used: the customer's e-mail (the guest's, marked), or "" when nobody is logged in. */
    String owner() {
        return customer == null ? "" : (guest ? "guest:" : "") + customer.optString("email").toLowerCase(Locale.US);
    }

    ArrayList<Address> addresses(String owner) {
        ArrayList<Address> list = addresses.get(owner.toLowerCase(Locale.US));
        if (list == null) {
            list = new ArrayList<Address>();
            addresses.put(owner.toLowerCase(Locale.US), list);
        }
        return list;
    }

    /** Adds an address (given a new id) or replaces the saved one with the same id. */
    void saveAddress(String owner, Address address) {
        ArrayList<Address> list = addresses(owner);
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getId().equals(address.getId())) {
                list.set(i, address);
                return;
            }
        address.setId(String.valueOf(nextId++));
        list.add(address);
    }

    Order order(String id) {
        for (Order order : orders)
            if (order.id.equals(id))
                return order;
        return null;
    }
}
