package plobalapps.android.baselib.listener;

/**
 * Receives the progress of a background request on the UI thread: onStart first, then onSuccess or
 * onFailure.
 */
public interface RequestCallback {

    void onStart();

    /**
     * The result is an Object, so each request decides what it passes.
     */
    void onSuccess(Object result);

    void onFailure(Object error);
}
