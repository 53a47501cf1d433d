// Stand-in for the Android support library's GridLayoutManager (android.support.v7.widget.GridLayoutManager):
// a grid arrangement for the RecyclerView stand-in, with span sizes from a lookup.
package android.support.v7.widget;

import android.content.Context;

/**
 * Rows of spanCount columns; an item takes as many columns as its span size.
 */
public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here, unlike the library, which throws for a span count below 1.
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
        if (view != null)
            view.rebuild();
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
    }

    /** Tells how many columns the item at a position takes. */
    public static abstract class SpanSizeLookup {

        public abstract int getSpanSize(int position);
    }
}
