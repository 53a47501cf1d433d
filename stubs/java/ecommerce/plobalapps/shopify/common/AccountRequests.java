// Part of the e-commerce platform stand-in (ecommerce.plobalapps.shopify): customers. Code 8 carries the login state,
// the account settings, login, the register and guest forms and their submits (by TAG); 15 the my-account page, 21
// the shop's contact details, 23 logout. Customers are the catalogue's seeded ones plus those registered in this run.
package ecommerce.plobalapps.shopify.common;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import plobalapps.android.baselib.model.LabelledValue;

/**
 * Customer requests.
 */
final class AccountRequests {

    private final Request r;
    private final ShopState state;
    private final Catalogue catalogue;

    AccountRequests(Request r) {
        this.r = r;
        state = r.state;
        catalogue = r.catalogue;
    }

    /** 8, by TAG: is_user_loged_in, config, customer_login, init (the form named in "ID"), register, guest_login. */
    Bundle customer() throws JSONException {
        Bundle reply = r.reply(true);
        if (r.tagIs("is_user_loged_in"))
            reply.putBoolean("is_user_loged_in", state.loggedIn());
        else if (r.tagIs("config")) {
            reply.putBoolean("is_user_loged_in", state.loggedIn());
            reply.putString("config", new JSONObject().put("is_login_btn_req", catalogue.flag("login_button"))
                    .put("share_app", catalogue.shop.optString("share_text")).toString());
        } else if (r.tagIs("customer_login"))
            return login();
        else if (r.tagIs("init")) {
            JSONArray fields = new JSONArray();
            JSONArray form = form(r.data.getString("ID", ""));
            if (form == null)
                return r.fail("Unknown form " + r.data.getString("ID", "") + ".");
            for (int i = 0; i < form.length(); i++)
                fields.put(new JSONObject().put("label", form.getJSONObject(i).getString("label"))
                        .put("type", form.getJSONObject(i).optString("type", "text")));
            reply.putString("form_fields", fields.toString());
        } else if (r.tagIs("register") || r.tagIs("guest_login"))
            return submit(r.tag().toLowerCase(Locale.US));
        else
            return r.fail("Unknown customer request " + r.tag() + ".");
        return reply;
    }

    private JSONArray form(String name) {
        JSONObject forms = catalogue.root.optJSONObject("forms");
        return forms == null ? null : forms.optJSONArray(name);
    }

    private Bundle login() {
        String email = r.data.getString("email", "").trim();
        String password = r.data.getString("password", "");
        JSONObject customer = state.customers.get(email.toLowerCase(Locale.US));
        if (email.length() == 0 || password.length() == 0)
            return r.fail("Please enter your e-mail and password.");
        if (customer == null)
            return r.fail("There is no account for " + email + ".");
        if (!customer.optString("password").equals(password))
            return r.fail("Wrong password for " + email + ".");
        state.customer = customer;
        state.guest = false;
        Bundle reply = r.reply(true);
        reply.putBoolean("is_user_loged_in", true);
        return reply;
    }

    /** Register (a new customer, logged in) or continue as a guest, from the filled form fields. */
    private Bundle submit(String formName) throws JSONException {
        ArrayList<LabelledValue> filled = (ArrayList<LabelledValue>) r.data.getSerializable("form_fields");
        JSONArray form = form(formName);
        JSONObject customer = new JSONObject();
        for (int i = 0; form != null && i < form.length(); i++) {
            JSONObject field = form.getJSONObject(i);
            String value = "";
            for (int j = 0; filled != null && j < filled.size(); j++)
                if (filled.get(j).getLabel().equalsIgnoreCase(field.getString("label")))
                    value = filled.get(j).getText() == null ? "" : filled.get(j).getText().trim();
            if (value.length() == 0)
                return r.fail("Please fill in " + field.getString("label") + ".");
            if (field.optString("type").equals("email") && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return r.fail(value + " is not an e-mail address.");
            customer.put(field.optString("key", field.getString("label")), value);
        }
        String email = customer.optString("email").toLowerCase(Locale.US);
        boolean guest = formName.equals("guest_login");
        if (!guest && state.customers.containsKey(email))
            return r.fail("An account for " + email + " already exists; please log in.");
        if (!guest)
            state.customers.put(email, customer);
        state.customer = customer;
        state.guest = guest;
        Bundle reply = r.reply(true);
        reply.putString("message", (guest ? "Continuing as guest, " : "Welcome, ") + customer.optString("first_name") + ".");
        reply.putBoolean("is_user_loged_in", true);
        return reply;
    }

    /** 23: logs the customer (or guest) out. */
    Bundle logout() {
        state.customer = null;
        state.guest = false;
        state.checkoutAddress = null;
        Bundle reply = r.reply(true);
        reply.putBoolean("is_user_loged_in", false);
        return reply;
    }

    /** 15: whether the shop has a my-account area, and its page when it is a web page ("TAG"). */
    Bundle myAccount() {
        Bundle reply = r.reply(true);
        reply.putBoolean("is_myaccount_avail", catalogue.flag("my_account"));
        if (catalogue.flag("my_account_web_view"))
            reply.putString("TAG", catalogue.url(catalogue.shop.optString("my_account_url", "")));
        return reply;
    }

    /** 21: the shop's phone, e-mail and address. */
    Bundle contact() {
        Bundle reply = r.reply(true);
        reply.putString("phone", catalogue.shop.optString("phone"));
        reply.putString("email", catalogue.shop.optString("email"));
        reply.putString("address", catalogue.shop.optString("address"));
        return reply;
    }
}
