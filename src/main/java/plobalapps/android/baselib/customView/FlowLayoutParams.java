package plobalapps.android.baselib.customView;

import android.view.ViewGroup;

/**
 * Layout params of a FlowLayout child: its size and margins.
 */
public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

    public FlowLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copies only width and height from a plain LayoutParams; margins start at zero.
     */
    public FlowLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
