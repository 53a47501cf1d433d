/*
 * One instance per process holds the shop lists; getters hand back the stored list itself, so a
 * caller that edits it edits the store. The list setters turn null into an empty list, so those
 * getters never return null, while the validation list and the checkout address may be null. Only
 * getInstance is synchronized.
 */
package plobalapps.android.baselib.helpers;

import android.content.Context;

import java.util.ArrayList;

import plobalapps.android.baselib.model.Address;
import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.model.Favourite;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.network.SessionManager;

/**
 * The process-wide shop data store: the service writes the cart, wishlist, categories and banners
 * it receives, and the screens read them from here.
 */
public class DataManager {

    private static DataManager instance;
    /**
     * Static and apart from the instance, so it is set and read without a context.
     */
    private static Address checkoutAddress;

    private final Context context;
    /**
     * Starts empty and is replaced, not copied, by saveCartItems.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
    private ArrayList<CartItem> validateList;
    private ArrayList<Favourite> wishList = new ArrayList<Favourite>();
    private boolean wishListChanged;
    private ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
    private boolean loadMoreEnabled;
    /**
     * Both start true before any setter runs; loadMoreEnabled starts false.
     */
    private boolean searchComplete = true;
    private boolean listComplete = true;
    private ArrayList<BannerModel> collectionBanners = new ArrayList<BannerModel>();
    private ArrayList<BannerModel> popularBanners = new ArrayList<BannerModel>();

    private DataManager(Context context) {
        this.context = context;
    }

    /**
     * The application context is kept so no activity is held; once the instance exists, the
     * context of later calls is ignored.
     */
    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Asks the SessionManager built on the stored application context.
     */
    public boolean isNetworkAvailable() {
        return SessionManager.getInstance(context).isNetworkAvailable();
    }

    public ArrayList<CartItem> getCartItems() {
        return cartItems;
    }

    public void saveCartItems(ArrayList<CartItem> items) {
        // A null list becomes a new empty one, so getCartItems never returns null.
        cartItems = items == null ? new ArrayList<CartItem>() : items;
    }

    /**
     * The cart lines the last validation returned, or null when none is pending.
     */
    public ArrayList<CartItem> getValidateList() {
        return validateList;
    }

    /**
     * Unlike the other list setters it stores null as given, which means no validation is pending.
     */
    public void setValidateList(ArrayList<CartItem> list) {
        validateList = list;
    }

    /**
     * The address chosen for the next checkout, or null.
     */
    public static Address getCheckoutAddress() {
        return checkoutAddress;
    }

    public static void setCheckoutAddress(Address address) {
        checkoutAddress = address;
    }

    public ArrayList<Favourite> getWishList() {
        return wishList;
    }

    /**
     * Replaces the wishlist and marks it changed, so the profile page redraws it.
     */
    public void setWishList(ArrayList<Favourite> list) {
        wishList = list == null ? new ArrayList<Favourite>() : list;
        // The flag stays true until a reader calls setWishListChanged(false).
        wishListChanged = true;
    }

    public boolean isWishListChanged() {
        return wishListChanged;
    }

    public void setWishListChanged(boolean changed) {
        wishListChanged = changed;
    }

    /**
     * The position of the product in the wishlist, matched by id, or -1.
     */
    public int indexOf(Product product) {
        // A null product ends the loop at once and gives -1; entries whose product or id is null
        // are skipped, and the first id match wins. Example: ids "a", "b" and a product with id
        // "b" give 1.
        for (int i = 0; product != null && i < wishList.size(); i++) {
            Product item = wishList.get(i).getProduct();
            if (item != null && item.getId() != null && item.getId().equals(product.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same lookup as indexOf under another name.
     */
    public int getWishlistIndex(Product product) {
        return indexOf(product);
    }

    public ArrayList<CategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryModel> list) {
        // Null becomes an empty list, as in the cart and banner setters.
        categories = list == null ? new ArrayList<CategoryModel>() : list;
    }

    /**
     * True when the category list is paged.
     */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isSearchComplete() {
        return searchComplete;
    }

    public void setSearchComplete(boolean complete) {
        searchComplete = complete;
    }

    public boolean isListComplete() {
        return listComplete;
    }

    public void setListComplete(boolean complete) {
        listComplete = complete;
    }

    public ArrayList<BannerModel> getCollectionBanners() {
        return collectionBanners;
    }

    public void setCollectionBanners(ArrayList<BannerModel> banners) {
        collectionBanners = banners == null ? new ArrayList<BannerModel>() : banners;
    }

    public ArrayList<BannerModel> getPopularBanners() {
        return popularBanners;
    }

    public void setPopularBanners(ArrayList<BannerModel> banners) {
        popularBanners = banners == null ? new ArrayList<BannerModel>() : banners;
    }
}
