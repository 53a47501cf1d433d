package plobalapps.android.baselib.customView;

/**
 * Told when a PlobalScrollView scrolls.
 */
public interface ScrollViewListener {

    /**
     * The new horizontal and vertical positions, then the previous ones, in pixels.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
