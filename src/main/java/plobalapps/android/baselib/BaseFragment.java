package plobalapps.android.baselib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import plobalapps.android.baselib.network.SessionManager;
import plobalapps.android.baselib.util.AppConfig;

/**
 * Base of the shop's tab fragments: on attach it holds the host activity, the network check and
 * the analytics for its subclasses and their listeners.
 */
public class BaseFragment extends Fragment {

    public Context context;
    public FragmentActivity activity;
    public Activity hostActivity;
    public SessionManager networkChecker;
    public AppConfig analyticsTracker;
    public AppConfig analytics;
    public AppConfig tracker;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        // The host activity as the fragment sees it at attach time.
        hostActivity = getActivity();
        // Null when the context is not a FragmentActivity, so subclasses check it before use.
        activity = ctx instanceof FragmentActivity ? (FragmentActivity) ctx : null;
        networkChecker = SessionManager.getInstance(ctx);
        analyticsTracker = AppConfig.getInstance(ctx);
        // analytics and tracker are the same object as analyticsTracker.
        analytics = analyticsTracker;
        tracker = analyticsTracker;
    }

    /**
     * Shows the message in a short toast while the fragment is attached.
     */
    public void showMessage(String message) {
        // context is set only in onAttach, so before the first attach no toast is shown.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
