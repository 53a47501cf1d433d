// Part of the e-commerce platform stand-in (ecommerce.plobalapps.shopify): one request of the app, copied out of its
// Message (which is recycled once the service has handled it), and the replies to it.
package ecommerce.plobalapps.shopify.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import plobalapps.android.baselib.helpers.DataManager;

/**
 * A request: its code, its data and where the replies go, with the shop it works on.
 */
final class Request {

    final Context context;
    final int what;
    final Bundle data;
    final Messenger replyTo;
    ShopState state;
    Catalogue catalogue;

    Request(Context context, Message message) {
        this.context = context;
        what = message.what;
        data = new Bundle(message.getData());
        replyTo = message.replyTo;
    }

    String tag() {
        String tag = data.getString("TAG");
        return tag == null ? "" : tag;
    }

    boolean tagIs(String word) {
        return tag().equalsIgnoreCase(word);
    }

    /** A reply with its status and the request's TAG. */
    Bundle reply(boolean status) {
        Bundle reply = new Bundle();
        reply.putBoolean("REQUEST_STATUS", status);
        if (data.containsKey("TAG"))
            reply.putString("TAG", tag());
        return reply;
    }

    /** A refusal: status false and the message the screen shows. */
    Bundle fail(String message) {
        Bundle reply = reply(false);
        reply.putString("message", message);
        return reply;
    }

    DataManager store() {
        return DataManager.getInstance(context);
    }

    void send(Bundle reply) {
        send(what, reply);
    }

    void send(int code, Bundle reply) {
        if (replyTo == null)
            return;
        Message message = Message.obtain(null, code);
        message.setData(reply);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
            Log.w("ShopifyStandIn", "reply " + code + " not delivered", e);
        }
    }
}
