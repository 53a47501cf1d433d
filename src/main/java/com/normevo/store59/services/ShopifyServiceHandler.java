package com.normevo.store59.services;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Hands each request of the service to the plug-in dispatcher.
 */
@SuppressLint("HandlerLeak")
class ShopifyServiceHandler extends Handler {
    /**
     * The Context for the dispatcher and for error reports.
     */
    final ShopifyService service;

    ShopifyServiceHandler(ShopifyService service) {
        this.service = service;
    }

    /**
     * Runs on the looper the handler was built on, one message at a time.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            PluginDispatcher dispatcher = PluginDispatcher.getInstance(service);
            // A new process has no platform yet: it is restored from the cached init reply.
            if (TextUtils.isEmpty(AppSettings.instance.getPlatform()))
                dispatcher.loadEcommPlatform();
            // The dispatcher may go on working after this method returns, when msg is recycled,
            // so it gets a copy. Its result is not a failure: 41 is handled and still gives false.
            dispatcher.dispatchMessage(Message.obtain(msg));
        } catch (Exception e) {
            // A failed dispatch is reported in the background instead of thrown, so one bad
            // message does not end the service's process.
            new ErrorReportTask(service, e, service.getResources().getString(R.string.app_id),
                    service.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute(new String[0]);
        }
    }
}
