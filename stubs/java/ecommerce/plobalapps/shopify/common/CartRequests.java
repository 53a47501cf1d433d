// Part of the e-commerce platform stand-in (ecommerce.plobalapps.shopify): the cart (9, 27, 30, 31), the coupon (35)
// and the wishlist (10), computed from the catalogue's prices, stock, coupon and shipping rules. The cart and the
// wishlist are mirrored into the base library's store (DataManager), where the screens read them.
package ecommerce.plobalapps.shopify.common;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.Favourite;
import plobalapps.android.baselib.model.PriceDetail;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.Variant;

/**
 * Cart, coupon and wishlist requests.
 */
final class CartRequests {

    private final Request r;
    private final ShopState state;
    private final Catalogue catalogue;
    /** The last coupon evaluation: "success", "partial_success" or "status_coupon_fail", and its texts. */
    private String couponStatus;
    private String couponSuccess;
    private String couponFailure;

    CartRequests(Request r) throws JSONException {
        this.r = r;
        state = r.state;
        catalogue = r.catalogue;
        refresh();
    }

    // ---- cart

    /** 9: add, update (quantity in "ID"), delete, list or clear the cart, by TAG. */
    Bundle cart() throws JSONException {
        Bundle reply;
        if (r.tagIs("add"))
            reply = add();
        else if (r.tagIs("update"))
            reply = update();
        else if (r.tagIs("delete"))
            reply = delete();
        else if (r.tagIs("list"))
            return cartList();
        else if (r.tagIs("clear_list")) {
            state.cart.clear();
            state.coupon = "";
            reply = r.reply(true);
        } else
            return r.fail("Unknown cart request " + r.tag() + ".");
        save();
        return reply;
    }

    private Bundle add() throws JSONException {
        CartItem item = (CartItem) r.data.getSerializable("cart_item");
        Product product = item == null || item.getProduct() == null ? null
                : catalogue.product(item.getProduct().getId(), state, false);
        int index = product == null ? -1 : variantIndex(product, item.getVariantId(), item.getVariantIndex());
        if (index < 0)
            return refusal("add", "This product is no longer available.");
        Variant variant = product.getVariants().get(index);
        CartItem line = line(variant.getId());
        int wanted = Math.max(1, item.getQuantity()) + (line == null ? 0 : line.getQuantity());
        int stock = variant.getQuantity();
        if (stock == 0)
            return refusal("add", "Sorry, " + name(product, variant) + " is out of stock.");
        if (stock > 0 && wanted > stock)
            return refusal("add", "Sorry, only " + stock + " of " + name(product, variant) + " left: that quantity is not available.");
        if (line == null) {
            line = new CartItem();
            line.setProduct(product);
            line.setVariantIndex(index);
            line.setVariantId(variant.getId());
            state.cart.add(line);
        }
        line.setQuantity(wanted);
        Bundle reply = r.reply(true);
        reply.putString("add", name(product, variant) + " added to your cart (" + wanted + " in cart).");
        return reply;
    }

    private Bundle update() {
        CartItem item = (CartItem) r.data.getSerializable("cart_item");
        CartItem line = item == null ? null : line(item.getVariantId());
        if (line == null)
            return refusal("update", "This product is not in your cart.");
        int wanted = r.data.getInt("ID", 0);
        Variant variant = line.getProduct().getVariants().get(line.getVariantIndex());
        int stock = variant.getQuantity();
        if (wanted < 1)
            return refusal("update", "Choose a quantity of at least 1.");
        if (stock == 0)
            return refusal("update", name(line.getProduct(), variant) + " is out of stock.");
        Bundle reply = r.reply(true);
        if (stock > 0 && wanted > stock) {
            wanted = stock;
            reply.putString("update", "Only " + stock + " of " + name(line.getProduct(), variant) + " left; the quantity is now " + stock + ".");
        }
        line.setQuantity(wanted);
        return reply;
    }

    private Bundle delete() {
        CartItem item = (CartItem) r.data.getSerializable("cart_item");
        CartItem line = item == null ? null : line(item.getVariantId());
        if (line == null)
            return refusal("delete", "This product is not in your cart.");
        state.cart.remove(line);
        return r.reply(true);
    }

    /** 30 (and 9 with TAG "list"): the cart lines. */
    Bundle cartList() {
        save();
        Bundle reply = r.reply(true);
        reply.putSerializable("list", copies());
        return reply;
    }

    /** 27: the order summary rows: subtotal, discount (when a coupon takes something off), shipping. */
    Bundle priceDetails() throws JSONException {
        Bundle reply = r.reply(true);
        reply.putSerializable("list", rows());
        return reply;
    }

    ArrayList<PriceDetail> rows() throws JSONException {
        ArrayList<PriceDetail> rows = new ArrayList<PriceDetail>();
        if (state.cart.isEmpty())
            return rows;
        JSONObject titles = catalogue.root.optJSONObject("price_rows");
        titles = titles == null ? new JSONObject() : titles;
        float subtotal = subtotal();
        float discount = Math.max(0, evaluate(state.coupon));
        rows.add(row(titles.optString("subtotal", "Subtotal"), subtotal, true));
        if (discount > 0)
            rows.add(row(titles.optString("discount", "Discount"), discount, false));
        JSONObject shipping = catalogue.root.optJSONObject("shipping");
        if (shipping != null)
            rows.add(row(shipping.optString("title", "Shipping"), shipping(subtotal - discount), true));
        return rows;
    }

    /** What the customer pays for the cart. */
    float total() throws JSONException {
        float total = 0;
        for (PriceDetail row : rows())
            total += row.isAddition() ? row.getAmount() : -row.getAmount();
        return total;
    }

    private static PriceDetail row(String title, float amount, boolean addition) {
        PriceDetail row = new PriceDetail();
        row.setTitle(title);
        row.setAmount(Math.round(amount * 100) / 100f);
        row.setAddition(addition);
        return row;
    }

    private float subtotal() {
        float subtotal = 0;
        for (CartItem line : state.cart)
            subtotal += Catalogue.unitPrice(line.getProduct().getVariants().get(line.getVariantIndex())) * line.getQuantity();
        return subtotal;
    }

    /** The shipping rule: a flat charge, free from a threshold. */
    private float shipping(float net) {
        JSONObject rule = catalogue.root.optJSONObject("shipping");
        if (rule == null || state.cart.isEmpty())
            return 0;
        return rule.has("free_over") && net >= rule.optDouble("free_over") ? 0 : (float) rule.optDouble("flat", 0);
    }

    /**
     * 31: checks the cart against stock, lowering quantities or removing lines that can't be had (each with a
     * message in its product's update list); with an address ("add") also checks that the shop delivers there.
     */
    Bundle validate() throws JSONException {
        if (state.cart.isEmpty())
            return r.fail("Your cart is empty.");
        Address address = (Address) r.data.getSerializable("add");
        if (address != null) {
            if (!catalogue.delivers(address.getPincode()))
                return r.fail("Sorry, we do not deliver to pincode " + address.getPincode() + " yet.");
            state.checkoutAddress = address;
        }
        ArrayList<String> notes = new ArrayList<String>();
        ArrayList<CartItem> checked = new ArrayList<CartItem>();
        for (CartItem line : new ArrayList<CartItem>(state.cart)) {
            CartItem copy = copy(line);
            Product fresh = catalogue.product(line.getProduct().getId(), state, false);
            int index = fresh == null ? -1 : variantIndex(fresh, line.getVariantId(), -1);
            ArrayList<String> updates = new ArrayList<String>();
            if (index < 0) {
                updates.add(line.getProduct().getTitle() + " is no longer sold and was removed from your cart.");
                state.cart.remove(line);
            } else {
                Variant variant = fresh.getVariants().get(index);
                int stock = variant.getQuantity();
                if (stock == 0) {
                    updates.add(name(fresh, variant) + " is out of stock and was removed from your cart.");
                    state.cart.remove(line);
                } else if (stock > 0 && line.getQuantity() > stock) {
                    updates.add("Only " + stock + " of " + name(fresh, variant) + " left; the quantity is now " + stock + ".");
                    line.setQuantity(stock);
                    copy.setQuantity(stock);
                }
                copy.setProduct(fresh);
            }
            copy.getProduct().setUpdateList(updates);
            notes.addAll(updates);
            checked.add(copy);
        }
        r.store().setValidateList(checked);
        save();
        Bundle reply = r.reply(true);
        reply.putString("cartValid", String.valueOf(notes.isEmpty()));
        reply.putSerializable("list", checked);
        return reply;
    }

    // ---- coupon

    /** 35: applies a coupon; replies twice, TAG "coupon" (the outcome) and TAG "tag_details" (what the cart shows). */
    void coupon() throws JSONException {
        String code = r.data.getString("coupon", "").trim();
        float discount = evaluate(code);
        boolean applied = discount >= 0;
        state.coupon = applied ? code : "";
        Bundle outcome = r.reply(applied);
        outcome.putString("TAG", "coupon");
        if (!applied)
            outcome.putString("message", couponFailure);
        r.send(outcome);
        Bundle details = r.reply(applied);
        details.putString("TAG", "tag_details");
        details.putString("status", couponStatus);
        details.putString("couponCode", code.toUpperCase());
        details.putString("success_status", couponSuccess);
        details.putString("failure_status", applied ? couponFailure : "");
        details.putString("message", applied ? couponSuccess : couponFailure);
        details.putBoolean("remove_coupon_code", !applied);
        r.send(details);
    }

    /** The discount a coupon gives on the cart, or -1 when it is refused (the reason in couponFailure). */
    private float evaluate(String code) throws JSONException {
        couponStatus = "status_coupon_fail";
        couponSuccess = "";
        couponFailure = "";
        JSONObject coupon = null;
        JSONArray coupons = catalogue.root.optJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.length(); i++)
            if (coupons.getJSONObject(i).getString("code").equalsIgnoreCase(code))
                coupon = coupons.getJSONObject(i);
        float subtotal = subtotal();
        if (!catalogue.flag("coupons"))
            couponFailure = "This shop takes no coupons.";
        else if (code.length() == 0)
            couponFailure = "Enter a coupon code.";
        else if (state.cart.isEmpty())
            couponFailure = "Your cart is empty.";
        else if (coupon == null)
            couponFailure = "The coupon " + code + " is not valid.";
        else if (subtotal < coupon.optDouble("min_subtotal", 0))
            couponFailure = "The coupon " + code + " needs a subtotal of at least "
                    + catalogue.money((float) coupon.getDouble("min_subtotal")) + ".";
        if (couponFailure.length() > 0)
            return -1;
        String category = coupon.optString("category", "");
        float eligible = 0;
        StringBuilder others = new StringBuilder();
        for (CartItem line : state.cart) {
            if (category.length() == 0 || catalogue.inCategory(line.getProduct().getId(), category))
                eligible += Catalogue.unitPrice(line.getProduct().getVariants().get(line.getVariantIndex())) * line.getQuantity();
            else
                others.append(others.length() > 0 ? ", " : "").append(line.getProduct().getTitle());
        }
        if (eligible == 0) {
            couponFailure = "The coupon " + code + " applies only to " + catalogue.category(category).getTitle() + ".";
            return -1;
        }
        float amount = (float) coupon.getDouble("amount");
        float discount = coupon.optString("type").equals("percent") ? Math.round(eligible * amount) / 100f : Math.min(amount, eligible);
        couponStatus = others.length() == 0 ? "success" : "partial_success";
        couponSuccess = "Coupon " + coupon.getString("code") + " applied: you save " + catalogue.money(discount) + ".";
        if (others.length() > 0)
            couponFailure = "It does not apply to " + others + ".";
        return discount;
    }

    // ---- wishlist

    /** 10: TAG "add" toggles a product in the wishlist; TAG "list" merges the screen's list into it. */
    Bundle wishlist() throws JSONException {
        Bundle reply;
        if (r.tagIs("add")) {
            Product asked = (Product) r.data.getSerializable("wish_list");
            Product product = asked == null ? null : catalogue.product(asked.getId(), state, true);
            if (product == null)
                return r.fail("This product is no longer available.");
            int at = wished(product.getId());
            if (at >= 0)
                state.wishlist.remove(at);
            else
                state.wishlist.add(favourite(product));
            reply = r.reply(true);
        } else if (r.tagIs("list")) {
            ArrayList<Favourite> local = (ArrayList<Favourite>) r.data.getSerializable("wish_list");
            for (int i = 0; local != null && i < local.size(); i++) {
                Product product = local.get(i).getProduct() == null ? null
                        : catalogue.product(local.get(i).getProduct().getId(), state, true);
                if (product != null && wished(product.getId()) < 0)
                    state.wishlist.add(favourite(product));
            }
            reply = r.reply(true);
            reply.putBoolean("wishlistUpdated", true);
        } else
            return r.fail("Unknown wishlist request " + r.tag() + ".");
        r.store().setWishList(new ArrayList<Favourite>(state.wishlist));
        return reply;
    }

    private int wished(String productId) {
        for (int i = 0; i < state.wishlist.size(); i++)
            if (state.wishlist.get(i).getProduct().getId().equals(productId))
                return i;
        return -1;
    }

    private static Favourite favourite(Product product) {
        Favourite favourite = new Favourite();
        favourite.setProduct(product);
        return favourite;
    }

    // ---- helpers

    /** Rebuilds the cart lines' products from the catalogue (current stock), dropping none. */
    private void refresh() throws JSONException {
        for (CartItem line : state.cart) {
            Product product = catalogue.product(line.getProduct().getId(), state, false);
            int index = product == null ? -1 : variantIndex(product, line.getVariantId(), -1);
            if (index >= 0) {
                line.setProduct(product);
                line.setVariantIndex(index);
            }
        }
    }

    /** Writes the cart to the base library's store, where the screens read it. */
    void save() {
        r.store().saveCartItems(copies());
    }

    private ArrayList<CartItem> copies() {
        ArrayList<CartItem> copies = new ArrayList<CartItem>();
        for (CartItem line : state.cart)
            copies.add(copy(line));
        return copies;
    }

    private static CartItem copy(CartItem line) {
        CartItem copy = new CartItem();
        copy.setProduct(line.getProduct());
        copy.setQuantity(line.getQuantity());
        copy.setVariantIndex(line.getVariantIndex());
        copy.setVariantId(line.getVariantId());
        return copy;
    }

    private CartItem line(String variantId) {
        for (CartItem line : state.cart)
            if (line.getVariantId().equals(variantId))
                return line;
        return null;
    }

    /** The variant by id, else by the given index, or -1. */
    private static int variantIndex(Product product, String variantId, int index) {
        for (int i = 0; i < product.getVariants().size(); i++)
            if (product.getVariants().get(i).getId().equals(variantId))
                return i;
        return index >= 0 && index < product.getVariants().size() ? index : -1;
    }

    /** "Oxford Shirt (M / Blue)". */
    static String name(Product product, Variant variant) {
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < variant.getOptions().size(); i++)
            if (!variant.getOptions().get(i).getName().equals(Catalogue.DEFAULT_TITLE))
                values.append(i > 0 ? " / " : "").append(variant.getOptions().get(i).getName());
        return product.getTitle() + (values.length() > 0 ? " (" + values + ")" : "");
    }

    private Bundle refusal(String key, String message) {
        Bundle reply = r.fail(message);
        reply.putString(key, message);
        return reply;
    }
}
