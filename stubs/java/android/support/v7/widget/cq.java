// Stand-in for the Android support library's GridLayoutManager.SpanSizeLookup under its shrunk name
// (android.support.v7.widget.cq).
package android.support.v7.widget;

/**
 * Span size lookup written with the shrunk name.
 */
public abstract class cq extends GridLayoutManager.SpanSizeLookup {

    /** getSpanSize */
    public abstract int a(int position);

    @Override
    public final int getSpanSize(int position) {
        return a(position);
    }
}
