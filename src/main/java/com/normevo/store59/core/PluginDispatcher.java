/*
 * Process-wide singleton that routes app work to e-commerce plugin classes loaded by reflection,
 * and to built-in services and fragments. Plugin class names are built from the platform held in
 * AppSettings, which loadEcommPlatform sets from saved config. While that platform is empty, the
 * plugin calls do nothing and return false. dispatchMessage sends codes 41 and 1 to the
 * app-details update and sync services and every other code to the plugin's RequestHandler. The
 * class also maps feature ids to fragments, builds app-info JSON and formats currency, turning
 * most failures into an ErrorReportTask report plus false, null or a default value.
 */
package com.normevo.store59.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.normevo.store59.R;
import com.normevo.store59.cart.CartPage;
import com.normevo.store59.cart.CategoriesFragment;
import com.normevo.store59.cart.MorePageFragment;
import com.normevo.store59.cart.ProfilePageFragment;
import com.normevo.store59.cart.ShopHomeFragment;
import com.normevo.store59.services.AppDetailsService;
import com.normevo.store59.services.AppDetailsUpdateService;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import plobalapps.android.aboutus.AboutUsFragment;
import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.enquiry.EnquiryFragment;
import plobalapps.android.feedback.FeedbackFragment;
import plobalapps.android.feeds.FeedsFragment;
import plobalapps.android.gallery.GalleryFragment;
import plobalapps.android.notification.NotificationFragment;
import plobalapps.android.review.ReviewFragment;
import plobalapps.android.wall.WallFragment;
import plobalapps.android.webview.WebViewFragment;

public class PluginDispatcher {

    /**
     * Created lazily by the first getInstance call and then shared.
     */
    private static PluginDispatcher instance;
    /**
     * Holds the context from the first getInstance call; every later method uses it.
     */
    private static Context ctx;

    /**
     * Not synchronized. A context passed after the instance exists is ignored.
     */
    public static PluginDispatcher getInstance(Context context) {
        if(instance==null) {
            ctx = context;
            instance = new PluginDispatcher();
        }

        return instance;
    }

    public boolean isEcommAvailable() {
        try {
            if (!TextUtils.isEmpty(AppSettings.instance.getPlatform())) {
                // A platform value of xyz gives ecommerce.plobalapps.xyz.common.Utility.
                final String NEXT_CLASS = "ecommerce.plobalapps." + AppSettings.instance.getPlatform() + ".common.Utility";

                // A platform with no matching class throws ClassNotFoundException, which is
                // reported and gives false.
                Class<?> c = Class.forName(NEXT_CLASS);
                Method method = c.getMethod("getInstance", Context.class);
                // getInstance is invoked as a static method, so the receiver is null.
                Object pluginObject = method.invoke(null, ctx);
                Method processMethod = c.getMethod("isEcomDataAvial");

                // The plugin's result is unboxed; a null result would throw and end in the catch
                // as false.
                return  (boolean)processMethod.invoke(pluginObject, new Object[0]);
            }
        } catch (Exception e) {
            new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
            return false;
        }

        return false;
    }

    /**
     * Reads the JSON saved under the R.string.review_client_details key in the package-named
     * preferences and expects app.dependency_json.ecomm.platform. With nothing saved, or no
     * dependency_json, nothing changes. A missing app, ecomm or platform key throws a
     * JSONException, which is reported.
     */
    public void loadEcommPlatform() {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), ctx.MODE_PRIVATE);
        String platformDetails = prefs.getString(ctx.getResources().getString(R.string.review_client_details), "");
        try {
            if(!TextUtils.isEmpty(platformDetails)) {
                JSONObject configDetails = new JSONObject(platformDetails);

                JSONObject app = configDetails.getJSONObject("app");
                if (app.has("dependency_json")) {
                    JSONObject dependencyObject = app.getJSONObject("dependency_json");
                    JSONObject ecommObject = dependencyObject.getJSONObject("ecomm");

                    String platform = ecommObject.getString("platform");
                    // The platform must be set before storeEcommDetails, because that method
                    // builds the plugin class name from it.
                    AppSettings.instance.setPlatform(platform);

                    storeEcommDetails(ecommObject);
                }
            }
        } catch (Exception ex) {
           ex.printStackTrace();
            new ErrorReportTask(ctx, ex, getAppId(), getApiKey(), "").execute(new String[0]);
        }
    }

    /**
     * Passes the ecomm JSON to the plugin Utility's storeEcomm. It does nothing when no platform
     * is set.
     */
    public void storeEcommDetails(JSONObject obj) {
        try {
            if(!TextUtils.isEmpty(AppSettings.instance.getPlatform())) {
                final String NEXT_CLASS = "ecommerce.plobalapps." + AppSettings.instance.getPlatform() + ".common.Utility";

                Class<?> c = Class.forName(NEXT_CLASS);
                Method method = c.getMethod("getInstance", Context.class);
                Object pluginObject = method.invoke(null, ctx);
                Method processMethod = c.getMethod("storeEcomm", JSONObject.class);

                processMethod.invoke(pluginObject, obj);
            }
        } catch (Exception e) {
            new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
        }
    }

    /**
     * Code 41 starts the update service and still returns false. Code 1 starts the sync service
     * and returns true. Any other code returns the plugin's sendRequest result, or false when no
     * platform is set or reflection fails.
     */
    public boolean dispatchMessage(Message msg) {

        try {
            if(msg.what == 41) {
                launchUpdateService(msg);
            } else if(msg.what == 1) {
                launchSyncService(msg);
                return true;
            } else {
                if(!TextUtils.isEmpty(AppSettings.instance.getPlatform())) {
                    final String NEXT_CLASS = "ecommerce.plobalapps." + AppSettings.instance.getPlatform() + ".common.RequestHandler";

                    Class<?> c = Class.forName(NEXT_CLASS);
                    Class[] classArr = new Class[]{Context.class};
                    Constructor constructor = c.getConstructor(classArr);
                    // A new RequestHandler is built with the stored context for every message, so
                    // this dispatcher keeps no handler between calls.
                    Object pluginObject = constructor.newInstance(new Object[]{ctx});
                    Method processMethod = c.getMethod("sendRequest", Message.class);

                    return (boolean) processMethod.invoke(pluginObject, msg);
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
        }
        return false;
    }

    /**
     * Both feature_id and layout_id must be present, even for shop features that ignore layout_id;
     * a missing key throws and gives null. Names are compared against string resources in order,
     * and the first match wins. Reservation and enquiries both give EnquiryFragment, and wall and
     * private wall both give WallFragment. An unmatched feature gives null.
     */
    public Fragment createFragment(JSONObject detailsObject) {
        try {
            String featureName = detailsObject.getString("feature_id");
            String layoutId = detailsObject.getString("layout_id");

            if (featureName.equals(ctx.getResources().getString(R.string.config_aboutus)))
                return new AboutUsFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_webview)))
                return new WebViewFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_reservation)))
                return new EnquiryFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_enquries)))
                return new EnquiryFragment().newInstance(layoutId);
            else if(featureName.equals(ctx.getResources().getString(R.string.config_feedback)))
                return new FeedbackFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_location)))
                return new plobalapps.android.location.LocationFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_shop_home)))
                return new ShopHomeFragment();
            else if (featureName.equals(ctx.getResources().getString(R.string.config_shop_cart)))
                return new CartPage();
            else if (featureName.equals(ctx.getResources().getString(R.string.config_shop_categories)))
                return new CategoriesFragment();
            else if (featureName.equals(ctx.getResources().getString(R.string.config_shop_profile)))
                return new ProfilePageFragment();
            else if (featureName.equals(ctx.getResources().getString(R.string.config_shop_more)))
                return new MorePageFragment();
            else if (featureName.equals(ctx.getResources().getString(R.string.config_gallery)))
                return new GalleryFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_notification)))
                return new NotificationFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_wall)))
                return new WallFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_private_wall)))
                return new WallFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_review)))
                return new ReviewFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_feeds)))
                return new FeedsFragment().newInstance(layoutId);
            else if (featureName.equals(ctx.getResources().getString(R.string.config_testimonials)))
                return new plobalapps.android.testimonail.TestimonialsFragment().newInstance(layoutId);

        } catch (Exception e) {
            new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
        }

        return null;
    }

    /**
     * Starts AppDetailsService for message code 1, passing msg.replyTo so the service can answer
     * the sender. The optional ID extra picks the constructor. An app_details string that cannot
     * be parsed is reported, and then no service starts.
     */
    private void launchSyncService(Message msg) {
        Bundle extras = msg.getData();
        if (extras != null) {
            String appDetails = extras.getString("app_details");
            try {
                JSONObject app_details = new JSONObject(appDetails);

                if (extras.containsKey("ID"))
                    new AppDetailsService(msg.replyTo, ctx, app_details, extras.getString("ID")).start();
                else
                    new AppDetailsService(msg.replyTo, ctx, app_details).start();

            } catch (Exception e) {
                new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
            }
        }
    }

    /**
     * Same flow as launchSyncService, but for code 41 and AppDetailsUpdateService.
     */
    private void launchUpdateService(Message msg) {
        Bundle extras = msg.getData();
        if (extras != null) {
            String appDetails = extras.getString("app_details");
            try {
                JSONObject app_details = new JSONObject(appDetails);

                if (extras.containsKey("ID"))
                    new AppDetailsUpdateService(msg.replyTo, ctx, app_details, extras.getString("ID")).start();
                else
                    new AppDetailsUpdateService(msg.replyTo, ctx, app_details).start();

            } catch (Exception e) {
                new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
            }
        }
    }

    /**
     * Copies only the id and title; every other Product field keeps its default.
     */
    public Product fromEntry(BannerModel entry) {
        Product model = new Product();
        model.setId(entry.getId());
        model.setTitle(entry.getTitle());

        return model;
    }

    /**
     * Copies only the id and title from the category record into a new Product.
     */
    public Product fromRecord(CategoryModel record) {
        Product model = new Product();
        model.setId(record.getId());
        model.setTitle(record.getTitle());

        return model;
    }

    /**
     * Holds app_id, api_key and app_name taken from resources. If a put fails, the keys added so
     * far are still returned.
     */
    public JSONObject buildAppInfo() {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("app_id", getAppId());
            appInfo.put("api_key", getApiKey());
            appInfo.put("app_name", ctx.getResources().getString(R.string.app_name));
        } catch (Exception e) {
            new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
        }

        return appInfo;
    }

    //Util methods

    public String formatCurrency(String number) {

        // This default prefix is used when no currency format is set; number is then appended
        // unchanged.
        String key = ctx.getString(R.string.currency_unit);

        if(!TextUtils.isEmpty(AppSettings.instance.getCurrencyFormat())) {
            try {
                String formatValue = AppSettings.instance.getCurrencyFormat();
                // a format without placeholder is used as the currency prefix
                key = formatValue;
                if(formatValue.contains(ctx.getString(R.string.plobal_currency_format_integer))) {

                    // The amount is parsed before number is reassigned, so a parse failure leaves
                    // the original text for the catch's fallback.
                    double num = Double.valueOf(number);
                    // Math.round rounds half up, so 12.5 gives 13 and -12.5 gives -12. Its long
                    // result is cast to int, so amounts outside the int range do not keep their
                    // value.
                    int finalNum = (int)Math.round(num);
                    number = finalNum + "";

                    // replaceAll reads the placeholder as a regular expression and the amount as a
                    // replacement string, and it substitutes every occurrence.
                    String modifiedAmnt = formatValue.replaceAll(ctx.getString(R.string.plobal_currency_format_integer), number);

                    return modifiedAmnt;
                } else if(formatValue.contains(ctx.getString(R.string.plobal_currency_format))) {
                    return formatValue.replaceAll(ctx.getString(R.string.plobal_currency_format), number);
                }
            }catch (Exception e) {
                // An amount that can't be read keeps the plain currency unit, not the template.
                key = ctx.getString(R.string.currency_unit);
                new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
            }
        }

        // With no format set, this is the currency unit plus the number. With a format that has
        // neither placeholder, it is the format plus the number; a format of X and a number of
        // 12.6 give X12.6.
        return key + number;
    }

    public String getApiKey() {
        // Read from resources on each call; the other methods use it for error reports.
        return ctx.getResources().getString(R.string.api_key);
    }

    public String getAppId() {
        return ctx.getResources().getString(R.string.app_id);
    }

    /**
     * Returns the base_url entry of the BaseUrlPreference preferences, or an empty string when it
     * is unset or the read fails.
     */
    public String getBaseUrl() {
        String url = "";
        try {
            url = ctx.getSharedPreferences("BaseUrlPreference", ctx.MODE_PRIVATE).getString("base_url", "");
        } catch (Exception e) {
            new ErrorReportTask(ctx, e, getAppId(), getApiKey(), "").execute(new String[0]);
        }

        return url;
    }
}
