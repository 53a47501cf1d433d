// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget.LinearLayoutManager):
// a vertical list arrangement for the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

/**
 * One row to a line, top to bottom.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** -1 until the list is laid out. */
    public int findLastVisibleItemPosition() {
        return view == null ? -1 : view.lastVisiblePosition();
    }
}
