// Stand-in for the e-commerce platform plug-in's entry point (ecommerce.plobalapps.shopify.common.Utility), reached by
// core.PluginDispatcher through reflection. It keeps the platform details of the init reply
// (app.dependency_json.ecomm), whose "catalogue" names the shop's catalogue file (a path or file: URL; by default
// stubs/data/catalogue.json), and hands the shop's display settings to the base library.
package ecommerce.plobalapps.shopify.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import plobalapps.android.baselib.common.AppSettings;

/**
 * The platform details and the shop they lead to.
 */
public class Utility {

    private static Utility instance;

    private final SharedPreferences preferences;

    private Utility(Context context) {
        Context app = context.getApplicationContext();
        preferences = (app == null ? context : app).getSharedPreferences("ecommerce.shopify", Context.MODE_PRIVATE);
    }

    public static synchronized Utility getInstance(Context context) {
        if (instance == null)
            instance = new Utility(context);
        return instance;
    }

    /** Keeps the platform details (the "ecomm" object of the init reply) for this and later runs, and opens the shop. */
    public void storeEcomm(JSONObject ecomm) {
        preferences.edit().putString("ecomm", ecomm == null ? "" : ecomm.toString()).apply();
        try {
            state();
        } catch (Exception e) {
            Log.w("ShopifyStandIn", "catalogue " + catalogueLocation() + " not readable", e);
        }
    }

    /** True when platform details are stored and the shop they name can be read. */
    public boolean isEcomDataAvial() {
        if (preferences.getString("ecomm", "").length() == 0)
            return false;
        try {
            state();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    String catalogueLocation() {
        try {
            return new JSONObject(preferences.getString("ecomm", "{}")).optString("catalogue", Catalogue.DEFAULT_LOCATION);
        } catch (Exception e) {
            return Catalogue.DEFAULT_LOCATION;
        }
    }

    /** The shop's state (its catalogue loaded), with the catalogue's display settings applied. */
    ShopState state() throws Exception {
        ShopState state = ShopState.get(catalogueLocation());
        Catalogue catalogue = state.catalogue;
        AppSettings.instance.setCurrencyFormat(catalogue.shop.optString("currency_format"));
        AppSettings.instance.setDependentOptions(catalogue.flag("dependent_options"));
        AppSettings.instance.setMyAccountWebView(catalogue.flag("my_account_web_view"));
        return state;
    }
}
