/*
 * Tests the account screens against the host's shop data. It covers login from the More page with
 * a wrong and then the right password, a cancelled place-order login, and the register and guest
 * forms whose fields come from the store's reply. It also covers logout behind a confirmation
 * dialog. The static helpers fill and read those generated forms, build the last started screen
 * from its Intent, and find and tap visible views by id or text; next, views and tap are not
 * private.
 */
package com.normevo.store59.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.normevo.store59.Host;
import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.LoginActivity;
import com.normevo.store59.activities.LoginOptionActivity;
import com.normevo.store59.activities.OrderConfirmationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the licence check: logging in from the More page, registering and the guest form, logging out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void loginFromTheMorePageReturnsLoginAndOffersLogout() throws Exception {
        // With "shop_more" the More page shows a Login row. layout_logout starts login while that
        // row reads Login, and asks to log out once it reads Logout.
        Host.storeInitReply(Host.catalogue(), "shop_more");
        ActivityController<MainMenuTypeThree> controller = Robolectric.buildActivity(MainMenuTypeThree.class).setup();
        MainMenuTypeThree menu = controller.get();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Login"), 10000));
        menu.findViewById(R.id.layout_logout).performClick();
        Activity login = next("login");
        // A wrong password keeps the login screen open and shows the reply's message as a toast.
        login(login, "secret5");
        assertTrue(Host.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("Wrong password for jane@store59.example.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // The right password finishes login with a "login" extra of 10. The test then pauses and
        // resumes the menu, and only after that expects the row to read Logout.
        login(login, "secret59");
        assertTrue(Host.idleUntil(login::isFinishing, 5000));
        assertEquals(10, shadowOf(login).getResultIntent().getIntExtra("login", 0));
        controller.pause().resume();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Logout"), 5000));
        Host.png(menu, "account-logged-in");
    }

    @Test
    public void loginResultIsReturnedWhenLoginIsCancelled() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_cart");
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("isFromPlaceOrder", true).putExtra("is_guest_login", true)).setup().get();
        // Back from a place-order login cancels with a "login" extra of 0. The extra is read with
        // a default of -1, so an Intent without it would fail the check.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertEquals(0, shadowOf(login).getResultIntent().getIntExtra("login", -1));
    }

    @Test
    public void registerAndGuestGoThroughTheStoresForms() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_more");
        Activity options = Robolectric.buildActivity(LoginOptionActivity.class).setup().get();
        options.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());

        options.findViewById(R.id.btn_open_register).performClick();
        // Peeking leaves the for-result entry in place, so next can still take it. Its Intent is
        // kept so the register result can be handed back by hand later.
        Intent registerIntent = shadowOf(options).peekNextStartedActivityForResult().intent;
        Activity register = next("register");
        assertEquals(List.of("First name", "Last name", "Email", "Password"), hints(register));
        // An email already registered gets the store's refusal as a toast, while a new email
        // finishes the form with a welcome toast.
        fill(register, "Ann", "Lee", "jane@store59.example", "pw");
        register.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("An account for jane@store59.example already exists; please log in.", ShadowToast.getTextOfLatestToast());
        fill(register, "Ann", "Lee", "ann@store59.example", "pw");
        register.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.idleUntil(register::isFinishing, 5000));
        assertEquals("Welcome, Ann.", ShadowToast.getTextOfLatestToast());
        // Results do not pass between activities built separately, so the register result is
        // handed back by hand; the options screen then finishes and starts order confirmation.
        shadowOf(options).receiveResult(registerIntent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(options.isFinishing());
        assertEquals(OrderConfirmationActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());

        // From the place-order login, the guest form.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(options, LoginActivity.class)
                .putExtra("isFromPlaceOrder", true).putExtra("is_guest_login", true)).setup().get();
        // The guest button carries isFromPlaceOrder over to the guest form's Intent.
        login.findViewById(R.id.btn_guest_login).performClick();
        Intent guestIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertTrue(guestIntent.getBooleanExtra("isFromPlaceOrder", false));
        Activity guest = next("guest");
        assertEquals(List.of("Name", "Email", "Phone"), hints(guest));
        fill(guest, "Bob", "bob@store59.example", "555");
        guest.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.idleUntil(guest::isFinishing, 5000));
        assertEquals("Continuing as guest, Bob.", ShadowToast.getTextOfLatestToast());
        // The guest result, once handed back, finishes the login screen with the same "login"
        // value of 10 that a password login returns.
        shadowOf(login).receiveResult(guestIntent, shadowOf(guest).getResultCode(), shadowOf(guest).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(10, shadowOf(login).getResultIntent().getIntExtra("login", 0));
    }

    @Test
    public void logoutFromTheMorePageAfterTheConfirmation() throws Exception {
        Host.storeInitReply(Host.catalogue(), "shop_more");
        ActivityController<MainMenuTypeThree> controller = Robolectric.buildActivity(MainMenuTypeThree.class).setup();
        MainMenuTypeThree menu = controller.get();
        // A direct login is enough here; the menu built earlier shows Logout after it is paused
        // and resumed.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "secret59");
        assertTrue(Host.idleUntil(login::isFinishing, 5000));
        controller.pause().resume();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Logout"), 10000));

        menu.findViewById(R.id.layout_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you wish to logout?", shadowOf(dialog).getMessage().toString());
        // The negative button leaves the user logged in; the 300 ms idle gives any change time to
        // show before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(300);
        assertTrue(Host.texts(menu).contains("Logout"));

        menu.findViewById(R.id.layout_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(menu).contains("Login"), 5000));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imageView_loginarrow).getVisibility());
        Host.png(menu, "account-logged-out");
    }

    /**
     * Fills in Jane's email with the given password and taps login. The reply arrives later, so
     * callers wait for a toast or for the screen to finish.
     */
    private static void login(Activity login, String password) {
        ((EditText) login.findViewById(R.id.edittext_login_email)).setText("jane@store59.example");
        ((EditText) login.findViewById(R.id.edittext_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The fields the store's form reply made. */
    private static List<String> hints(Activity form) {
        // The fields are added only after the store's form reply, so this waits up to 5000 ms for
        // the first child before reading the hints.
        ViewGroup fields = form.findViewById(R.id.layout_form_fields);
        assertTrue(Host.idleUntil(() -> fields.getChildCount() > 0, 5000));
        List<String> hints = new ArrayList<String>();
        for (int i = 0; i < fields.getChildCount(); i++)
            hints.add(((TextView) fields.getChildAt(i)).getHint().toString());
        return hints;
    }

    /**
     * Fills the fields in order, one value for each child, e.g. three values for the Name, Email
     * and Phone guest form.
     */
    private static void fill(Activity form, String... values) {
        ViewGroup fields = form.findViewById(R.id.layout_form_fields);
        for (int i = 0; i < values.length; i++)
            ((EditText) fields.getChildAt(i)).setText(values[i]);
    }

    /** Builds the screen the app started last, lets it load and draws it. */
    static Activity next(String name) throws Exception {
        // Takes the next Intent from the application's queue, so started screens are used in the
        // order they started. The 300 ms idle lets the screen load before it is saved as a PNG
        // under name.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Host.idle(300);
        Host.png(activity, name);
        return activity;
    }

    /** The shown views with this id, in layout order. */
    public static List<View> views(View root, int id, String text) {
        // The id is matched only when text is null; when text is given, any view showing exactly
        // that text matches, whatever its id.
        List<View> found = new ArrayList<View>();
        collect(root, id, text, found);
        return found;
    }

    /** Taps the shown text as a user does: the nearest view that takes the click. */
    public static void tap(View root, String text) {
        // The first visible view with the text is used. The loop climbs its parents to the first
        // one with a click listener, such as a clickable layout around a label.
        View view = views(root, 0, text).get(0);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    private static void collect(View view, int id, String text, List<View> found) {
        // A view that is hidden or gone is skipped with its whole subtree, so only views a user
        // could see are found.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // contentEquals compares characters, so styled text still matches a plain string.
        if (text == null ? view.getId() == id
                : view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
    }
}
