package plobalapps.android.baselib.customView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Separates the items of a list or grid by a thin line: a one-dp gap under and beside each item,
 * through which the list's background shows.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;

    public DividerItemDecoration(Context context) {
        // One dp in pixels, never below one: density 1.5 gives 2, density 0.75 rounds to 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Right and bottom only, so no line is drawn above the first row or left of the first
        // column.
        outRect.set(0, 0, size, size);
    }
}
