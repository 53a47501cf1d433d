// Stand-in for the Android support library's RecyclerView (android.support.v7.widget.RecyclerView):
// a small scrolling view of its own that creates and binds the adapter's rows, lays grid rows out by span size,
// redraws on notify and reports scrolls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Vertical list or grid of adapter rows in a scroll view; every row is bound, none is recycled off screen.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int scrollState;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.view = null;
        this.adapter = adapter;
        holders.clear();
        if (adapter != null)
            adapter.view = this;
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null)
            layoutManager.view = this;
        rebuild();
    }

    /** Every row is bound anyway, so a fixed size changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < holders.size())
            scrollTo(0, top(holders.get(position).view));
    }

    private int top(View item) {
        View row = (View) item.getParent();
        return row == null ? 0 : rows.getTop() + row.getTop();
    }

    /** Position of the last row whose top is above the bottom edge, or -1 before layout. */
    int lastVisiblePosition() {
        int bottom = getScrollY() + getHeight() - getPaddingBottom();
        int last = -1;
        for (int position = 0; getHeight() > 0 && position < holders.size(); position++) {
            if (top(holders.get(position).view) >= bottom)
                break;
            last = position;
        }
        return last;
    }

    /** Creates the holders that are missing, binds every position and lays the rows out by span size. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        for (int i = rows.getChildCount() - 1; i >= 0; i--)
            ((ViewGroup) rows.getChildAt(i)).removeAllViews();
        rows.removeAllViews();
        if (adapter == null || layoutManager == null)
            return;
        ArrayList<ViewHolder> spare = new ArrayList<ViewHolder>(holders);
        holders.clear();
        int count = adapter.getItemCount();
        int spans = layoutManager.spanCount();
        LinearLayout row = null;
        int used = spans;
        Rect offsets = new Rect();
        Rect one = new Rect();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            if (position < spare.size() && spare.get(position) != null && spare.get(position).type == type)
                holder = spare.get(position);
            for (int i = 0; holder == null && i < spare.size(); i++)
                if (spare.get(i) != null && spare.get(i).type == type)
                    holder = spare.get(i);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.type = type;
            }
            int taken = spare.indexOf(holder);
            if (taken >= 0)
                spare.set(taken, null);
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);

            int size = Math.max(1, Math.min(spans, layoutManager.spanSize(position)));
            if (used + size > spans) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spans);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            used += size;
            View item = holder.view;
            if (item.getParent() instanceof ViewGroup)
                ((ViewGroup) item.getParent()).removeView(item);
            ViewGroup.LayoutParams given = item.getLayoutParams();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    given != null ? given.height : LayoutParams.WRAP_CONTENT, size);
            offsets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                one.setEmpty();
                decoration.getItemOffsets(one, item, this);
                offsets.left += one.left;
                offsets.top += one.top;
                offsets.right += one.right;
                offsets.bottom += one.bottom;
            }
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            row.addView(item, params);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners))
            listener.onScrolled(this, l - oldl, t - oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE)
            setScrollState(1);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            setScrollState(0);
        return super.onTouchEvent(event);
    }

    private void setScrollState(int state) {
        if (state == scrollState)
            return;
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners))
            listener.onScrollStateChanged(this, state);
    }

    /** Makes and binds the holders of the rows; notifications redraw the list. */
    public static abstract class Adapter<VH extends ViewHolder> {

        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (view != null)
                view.rebuild();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /** Holds a row's view and the view type it was made for. */
    public static abstract class ViewHolder {

        final View view;
        int type;

        public ViewHolder(View itemView) {
            if (itemView == null)
                throw new IllegalArgumentException("itemView may not be null");
            view = itemView;
        }

        public final int getItemViewType() {
            return type;
        }
    }

    /** Told of scroll state changes (0 idle, 1 dragging) and of each scroll by dx, dy pixels. */
    public static abstract class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Adds space around each row's view: the offsets become its margins. */
    public static abstract class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }

    /** Arranges the rows: one to a line, unless a grid says otherwise. */
    public static abstract class LayoutManager {

        RecyclerView view;

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }
}
