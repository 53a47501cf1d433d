// Stand-in for the e-commerce platform plug-in's request handler (ecommerce.plobalapps.shopify.common.RequestHandler),
// which core.PluginDispatcher builds by reflection for every shop request (all codes but 1 and 41). The platform
// itself can't be had: this answers from the catalogue file and the shop's state (ShopState), replying to the
// request's replyTo with the same code, "REQUEST_STATUS", the request's "TAG" and the keys the app's handlers read.
package ecommerce.plobalapps.shopify.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.model.FilterModel;
import plobalapps.android.baselib.model.Product;

/**
 * Answers the app's shop requests; the browsing ones (home, categories, product lists, search, product
 * details, shop settings) here, cart, checkout and account ones in their own classes.
 */
public class RequestHandler {

    private final Context context;

    public RequestHandler(Context context) {
        this.context = context;
    }

    /** Answers the request on the calling thread; false for a code the shop does not know. */
    public boolean sendRequest(Message msg) {
        Request r = new Request(context, msg);
        Bundle reply, details = null;
        synchronized (ShopState.class) {
            try {
                r.state = Utility.getInstance(context).state();
                r.catalogue = r.state.catalogue;
                reply = answer(r);
                // A cart request asking for "send_order_details", and a coupon, are followed by the order summary.
                if (r.data.getBoolean("send_order_details") || r.what == 35)
                    details = new CartRequests(r).orderDetails();
            } catch (Exception e) {
                Log.w("ShopifyStandIn", "request " + r.what + " failed", e);
                reply = r.fail("The shop is not available right now.");
            }
        }
        if (reply != null)
            r.send(reply);
        if (details != null)
            r.send(27, details);
        return known;
    }

    private boolean known = true;

    /** The reply to a request, or null when the request sent its replies itself (5, 35). */
    private Bundle answer(Request r) throws Exception {
        switch (r.what) {
            case 2: return banners(r, "banners");
            case 3: return banners(r, "collections");
            case 4: case 39: case 40: return categories(r);
            case 5: categoryProducts(r); return null;
            case 6: return product(r);
            case 7: return search(r);
            case 8: return new AccountRequests(r).customer();
            case 9: return new CartRequests(r).cart();
            case 10: return new CartRequests(r).wishlist();
            case 11: return pages(r, "info");
            case 12: return sortTypes(r);
            case 13: return sort(r);
            case 14: return r.reply(true);
            case 15: return new AccountRequests(r).myAccount();
            case 16: return new CheckoutRequests(r).webCheckout();
            case 17: return new CheckoutRequests(r).viewType();
            case 18: return homeProducts(r);
            case 19: return categoryBanner(r);
            case 21: return new AccountRequests(r).contact();
            case 22: return new CheckoutRequests(r).addresses();
            case 23: return new AccountRequests(r).logout();
            case 25: return new CheckoutRequests(r).verifyAddress();
            case 26: return new CheckoutRequests(r).payment();
            case 27: return new CartRequests(r).priceDetails();
            case 28: return new CheckoutRequests(r).orderStatus();
            case 29: return homeConfig(r);
            case 30: return new CartRequests(r).cartList();
            case 31: return new CartRequests(r).validate();
            case 32: return productConfig(r);
            case 34: return flags(r);
            case 35: new CartRequests(r).coupon(); return null;
            case 38: return pages(r, "more");
            default:
                known = false;
                return r.fail("The shop does not answer request " + r.what + ".");
        }
    }

    // ---- home

    /** 2, 3: the home pager's banners or the home collection tiles, written to the store. */
    private Bundle banners(Request r, String key) throws Exception {
        ArrayList<BannerModel> banners = r.catalogue.banners(key);
        if (key.equals("banners"))
            r.store().setPopularBanners(banners);
        else
            r.store().setCollectionBanners(banners);
        return banners.isEmpty() ? r.fail("The shop has no " + key + ".") : r.reply(true);
    }

    /** 18: a page of the popular products; TAG is the number of pages sent so far; a page past the end is the end. */
    private Bundle homeProducts(Request r) throws Exception {
        ArrayList<String> ids = r.catalogue.productIds("", true);
        int done = pagesDone(r.tag());
        Bundle reply = productPage(r, Catalogue.page(ids, done, r.catalogue.pageSize()), done);
        reply.putBoolean("products_end", done * r.catalogue.pageSize() >= ids.size());
        return reply;
    }

    /** 29: the title of the home product list. */
    private Bundle homeConfig(Request r) throws Exception {
        Bundle reply = r.reply(true);
        reply.putString("config", new JSONObject().put("product_list_title", r.catalogue.flag("product_list_title"))
                .put("message", r.catalogue.shop.optString("home_title")).toString());
        return reply;
    }

    /** 11, 38: the More page's info or more rows, a JSON array text in TAG. */
    private Bundle pages(Request r, String key) throws Exception {
        JSONObject pages = r.catalogue.shop.optJSONObject("pages");
        JSONArray list = pages == null ? null : pages.optJSONArray(key);
        if (list == null)
            return r.fail("The shop has no " + key + " pages.");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = new JSONObject(list.getJSONObject(i).toString());
            if (row.has("url"))
                row.put("url", r.catalogue.url(row.getString("url")));
            rows.put(row);
        }
        Bundle reply = r.reply(true);
        reply.putString("TAG", rows.toString());
        return reply;
    }

    // ---- categories

    /** 4 (first page), 39 (next page), 40 (the rest): the category tree in the store, paged by top-level category. */
    private Bundle categories(Request r) throws Exception {
        Catalogue catalogue = r.catalogue;
        int total = catalogue.topCategoryCount();
        int pageSize = catalogue.flag("pagination") ? Math.max(1, catalogue.shop.optInt("category_page_size", total)) : total;
        DataManager store = r.store();
        int shown = r.what == 4 ? 0 : Math.min(total, store.getCategories().size());
        if (r.what == 39 && shown >= total)
            return r.fail("All categories are shown.");
        int next = r.what == 40 ? total : Math.min(total, shown + pageSize);
        ArrayList<CategoryModel> page = catalogue.topCategories(shown, next);
        // the screens hold the store's list and are told to show it again: it changes in place
        if (r.what == 4)
            store.getCategories().clear();
        store.getCategories().addAll(page);
        store.setLoadMoreEnabled(pageSize < total);
        store.setSearchComplete(next >= total);
        store.setListComplete(next >= total);
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        app.sendBroadcast(new Intent("category_broadcast").putExtra("type", "category").putExtra("size", page.size()));
        Bundle reply = r.reply(true);
        if (r.what != 4)
            reply.putInt("collection_size", next);
        return reply;
    }

    /** 19: the banner above the category list. */
    private Bundle categoryBanner(Request r) throws Exception {
        JSONObject banner = r.catalogue.root.optJSONObject("category_banner");
        if (banner == null)
            return r.fail("The shop has no category banner.");
        Bundle reply = r.reply(true);
        reply.putSerializable("get_banners", r.catalogue.banner(banner));
        return reply;
    }

    // ---- product lists

    /**
     * 5: the next page of a category's products, filtered by the checked values and in the chosen sort, leaving out
     * those the screen already has; the first page also pushes the category's filters (33, TAG "list").
     */
    private void categoryProducts(Request r) throws Exception {
        String id = r.data.getString("ID");
        CategoryModel model = (CategoryModel) r.data.getSerializable("categorymodel");
        if ((id == null || !r.catalogue.hasCategory(id)) && model != null)
            id = model.getId();
        if (id == null || !r.catalogue.hasCategory(id)) {
            r.send(r.fail("This category is not available."));
            return;
        }
        ArrayList<FilterModel> chosen = (ArrayList<FilterModel>) r.data.getSerializable("filter");
        int done = pagesDone(r.tag());
        if (done == 0) {
            r.state.sort = "";
            r.state.listed.clear();
        }
        ArrayList<String> all = r.catalogue.productIds(id, false);
        ArrayList<String> ids = r.catalogue.applyFilters(all, chosen);
        r.catalogue.sort(ids, r.state.sort, r.state);
        ids.removeAll(r.state.listed);
        ArrayList<String> page = Catalogue.page(ids, 0, r.catalogue.pageSize());
        r.state.listed.addAll(page);
        Bundle reply = productPage(r, page, done);
        reply.putBoolean("filter", Catalogue.anyChecked(chosen));
        r.send(reply);
        if (done == 0) {
            Bundle filters = new Bundle();
            filters.putBoolean("REQUEST_STATUS", true);
            filters.putString("TAG", "list");
            filters.putSerializable("list", r.catalogue.filters(all, chosen));
            r.send(33, filters);
        }
    }

    /** 7: a page of the products whose titles hold the keywords; TAG is the page number ("1" = first). */
    private Bundle search(Request r) throws Exception {
        String keyword = r.data.getString("keywords");
        keyword = keyword == null ? "" : keyword;
        Bundle reply;
        if (keyword.trim().length() == 0)
            reply = r.fail("Type a word to search for.");
        else
            reply = productPage(r, Catalogue.page(r.catalogue.search(keyword), pagesDone(r.tag()), r.catalogue.pageSize()), pagesDone(r.tag()));
        reply.putString("keywords", keyword);
        return reply;
    }

    /** 12: the sort types. */
    private Bundle sortTypes(Request r) throws Exception {
        Bundle reply = r.reply(true);
        reply.putSerializable("avail_soting_type_list", r.catalogue.sortLabels());
        return reply;
    }

    /**
     * 13: sorts the screen's list in place (it is handed over by reference) and keeps the sort, and the products the
     * screen has, for the next pages.
     */
    private Bundle sort(Request r) throws Exception {
        String label = r.data.getString("ID", "");
        Comparator<Product> sorter = r.catalogue.sorter(label);
        ArrayList<Product> list = (ArrayList<Product>) r.data.getSerializable("product_list");
        if (sorter == null || list == null)
            return r.fail("Unknown sort type " + label + ".");
        Collections.sort(list, sorter);
        r.state.sort = label;
        r.state.listed.clear();
        for (Product product : list)
            r.state.listed.add(product.getId());
        return r.reply(true);
    }

    /** A page of products after the pages already sent; TAG becomes the number of pages sent. */
    private Bundle productPage(Request r, ArrayList<String> page, int done) throws Exception {
        ArrayList<Product> products = new ArrayList<Product>();
        for (String id : page)
            products.add(r.catalogue.product(id, r.state, false));
        Bundle reply = r.reply(true);
        reply.putSerializable("product_list", products);
        reply.putString("TAG", String.valueOf(products.isEmpty() ? done : done + 1));
        return reply;
    }

    /** The paging cursor: the number of pages already sent ("" or anything else not a number = none). */
    private static int pagesDone(String tag) {
        try {
            return Math.max(0, Integer.parseInt(tag.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- product details and settings

    /** 6: the product in full; a refusal shows its TAG text. */
    private Bundle product(Request r) throws Exception {
        Product asked = (Product) r.data.getSerializable("list");
        Product product = asked == null ? null : r.catalogue.product(asked.getId(), r.state, true);
        if (product == null) {
            Bundle reply = r.reply(false);
            reply.putString("TAG", "This product is no longer available.");
            return reply;
        }
        Bundle reply = r.reply(true);
        reply.putSerializable("list", product);
        return reply;
    }

    /** 32: the product screen's settings. */
    private Bundle productConfig(Request r) throws Exception {
        Bundle reply = r.reply(true);
        reply.putString("config", new JSONObject().put("shipping_charge", r.catalogue.flag("shipping_charge"))
                .put("is_more_section", r.catalogue.flag("more_section")).toString());
        return reply;
    }

    /** 34: the flags a screen asks for by its TAG. */
    private Bundle flags(Request r) throws Exception {
        Catalogue catalogue = r.catalogue;
        Bundle reply = r.reply(true);
        if (r.tagIs("product"))
            reply.putBoolean("filter", catalogue.flag("filter") && catalogue.root.optJSONArray("filters") != null);
        else if (r.tagIs("search") || r.tagIs("category"))
            reply.putBoolean("is_pagination", catalogue.flag("pagination"));
        else if (r.tagIs("cart"))
            reply.putBoolean("coupon", catalogue.flag("coupons"));
        else if (r.tagIs("more_page")) {
            reply.putBoolean("is_contact_us", catalogue.flag("contact_us"));
            reply.putBoolean("is_show_your_love", catalogue.flag("show_your_love"));
        } else
            return r.fail("No settings for " + r.tag() + ".");
        return reply;
    }
}
