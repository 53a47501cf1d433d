// Stand-in for an order of the e-commerce platform (ecommerce.plobalapps.shopify), kept in ShopState.
package ecommerce.plobalapps.shopify.common;

import java.util.ArrayList;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;

/**
 * An order: the cart lines and total when it was made, where it goes, how it is paid and how far it got.
 */
final class Order {

    static final String PENDING = "pending";
    static final String PLACED = "placed";
    static final String CANCELLED = "cancelled";

    final String id;
    final ArrayList<CartItem> items;
    final float total;
    final Address address;
    final String payment;
    String status = PENDING;

    Order(String id, ArrayList<CartItem> items, float total, Address address, String payment) {
        this.id = id;
        this.items = items;
        this.total = total;
        this.address = address;
        this.payment = payment;
    }
}
