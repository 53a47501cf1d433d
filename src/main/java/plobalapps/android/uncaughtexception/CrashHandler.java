package plobalapps.android.uncaughtexception;

import android.content.Context;

import com.normevo.store59.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * The default uncaught-exception handler: reports the crash like a caught error, then hands it
 * on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final String appId;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        // Captured at construction, so build this handler before installing it as the default; if
        // built after, previous would be this handler and it would call itself.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            // Reported on its own thread (network is not allowed on the UI thread), waited for
            // briefly, since the process ends after the previous handler.
            Thread sender = new Thread(new ErrorReportTask(context, error, appId,
                    context.getString(R.string.api_key), "CrashHandler " + thread.getName()));
            sender.start();
            // Waits at most 5 s; after that the crash is handed on while the report may still be
            // running.
            sender.join(5000);
        } catch (Throwable ignored) {
            // the crash itself is handed on below
        }
        // With no previous handler, nothing here ends the process.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
