package com.normevo.store59;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.store59.services.ShopifyService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part under Robolectric, as Android would: binds the real ShopifyService, runs the
 * backend stand-in on the port of the app's setting, stores a successful init reply of the run's own
 * (behind the licence check) and idles the main looper with the clock moving.
 */
public final class Host {

    public static BackendServer backend;
    /**
     * Not reset between tests, so each run writes its catalogue under a new file name.
     */
    private static int runs;

    private Host() {
    }

    /** A fresh process: singletons forgotten, service bound, backend listening. */
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the backend and the service start, so they begin against fresh static state.
        forgetSingletons();
        startBackend();
        Intent intent = new Intent(app, ShopifyService.class);
        // bindService for this intent then hands back the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ShopifyService.class),
                Robolectric.setupService(ShopifyService.class).onBind(intent));
    }

    public static void startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The backend listens on the port of app_details_url and is given the app's id and key.
        backend = BackendServer.start(app.getString(R.string.app_details_url),
                app.getString(R.string.app_id), app.getString(R.string.api_key));
    }

    public static void stop() {
        if (backend != null)
            backend.stop();
        backend = null;
    }

    /** Static state lives on between tests in one sandbox; a new process starts without it. */
    private static void forgetSingletons() throws Exception {
        for (String name : new String[]{"plobalapps.android.baselib.helpers.DataManager",
                "plobalapps.android.baselib.network.ApiClient", "plobalapps.android.baselib.network.SessionManager",
                "plobalapps.android.baselib.utils.UserSession", "com.normevo.store59.core.PluginDispatcher",
                "com.normevo.store59.MainMenuTypeThree", "ecommerce.plobalapps.shopify.common.Utility",
                "ecommerce.plobalapps.shopify.common.ShopState"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields can't be reset here, so AppSettings and AppConfig are renewed in
                // place below. Booleans become false, Strings empty and other references null.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    field.set(null, type == boolean.class ? Boolean.FALSE : type == String.class ? "" : null);
                }
            }
        }
        renew("plobalapps.android.baselib.common.AppSettings", "instance");
        renew("plobalapps.android.baselib.util.AppConfig", "current");
    }

    /** Copies a new object's fields over a final singleton's. */
    private static void renew(String className, String fieldName) throws Exception {
        Class<?> type = Class.forName(className);
        // The same object stays in place, so code already holding it sees the fresh state.
        Object singleton = type.getField(fieldName).get(null);
        // Needs a no-arg constructor; static fields are left as they are.
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(singleton, field.get(fresh));
            }
        }
    }

    /** The store's catalogue from stubs/data, for the run to change before it is stored. */
    public static JSONObject catalogue() throws Exception {
        // The path is relative to the working directory.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/catalogue.json")),
                StandardCharsets.UTF_8));
    }

    /**
     * Writes the run's catalogue beside copies of the images and pages it names, and stores an init
     * reply (status 200) naming it, with these features as tabs, where the splash caches it.
     */
    public static JSONObject storeInitReply(JSONObject catalogue, String... features) throws Exception {
        Path dir = Paths.get("target/catalogue").toAbsolutePath();
        for (String sub : new String[]{"img", "pages"}) {
            // The images and pages are copied beside the catalogue, overwriting earlier copies.
            Files.createDirectories(dir.resolve(sub));
            try (Stream<Path> files = Files.list(Paths.get("stubs/data", sub))) {
                for (Path file : (Iterable<Path>) files::iterator)
                    Files.copy(file, dir.resolve(sub).resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Gives run1.json, run2.json and so on, one per call.
        Path file = dir.resolve("run" + (++runs) + ".json");
        Files.write(file, catalogue.toString().getBytes(StandardCharsets.UTF_8));
        JSONArray tabs = new JSONArray();
        for (String feature : features)
            tabs.put(new JSONObject().put("feature_id", feature).put("layout_id", "1").put("feature_name", feature));
        JSONObject reply = new JSONObject().put("status", 200).put("error", 0).put("message", "OK")
                .put("app", new JSONObject()
                        .put("theme_json", new JSONObject().put("show_logo_on_splash", "1"))
                        .put("dependency_json", new JSONObject().put("ecomm", new JSONObject()
                                .put("platform", "shopify").put("catalogue", file.toString())))
                        .put("features", tabs));
        Application app = RuntimeEnvironment.getApplication();
        // Written where UserSession.getClientDetails reads: the package-named preferences under
        // review_client_details.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.review_client_details), reply.toString()).commit();
        return reply;
    }

    /** Idles the main looper for a while with the clock moving, so background work and delayed posts finish. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while loop, so it idles once even when millis is 0.
        do {
            // Each step moves the looper clock 50 ms and sleeps 10 ms of real time, so later posts
            // run and background threads get to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds (or the time is up) and says whether it holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
            idle(60);
        // Checked once more after the time is up, so a condition met in the last step still
        // counts.
        return condition.getAsBoolean();
    }

    /** The texts of the shown text views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty text views are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Draws the screen into target/screens/name.png (needs native graphics). */
    public static File png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, since createBitmap rejects a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
