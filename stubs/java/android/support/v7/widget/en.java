// Stand-in for the Android support library's RecyclerView.OnScrollListener under its shrunk name
// (android.support.v7.widget.en): the real callbacks hand on to the shrunk ones.
package android.support.v7.widget;

/**
 * Scroll listener written with the shrunk names.
 */
public abstract class en extends RecyclerView.OnScrollListener {

    /** onScrollStateChanged */
    public void a(RecyclerView recyclerView, int newState) {
    }

    /** onScrolled */
    public void a(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a(recyclerView, dx, dy);
    }
}
