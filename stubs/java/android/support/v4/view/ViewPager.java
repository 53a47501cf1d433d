// Stand-in for the Android support library's ViewPager (android.support.v4.view.ViewPager):
// a small view of its own that shows the adapter's current page, changes page on a swipe or a call,
// and tells its page-change listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page a screen width, pages side by side; the current one and its neighbours are kept.
 */
public class ViewPager extends ViewGroup {

    private final ArrayList<Object> pages = new ArrayList<Object>();
    private final ArrayList<Integer> positions = new ArrayList<Integer>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int current;
    private int offscreenLimit = 1;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < pages.size(); i++)
                this.adapter.destroyItem(this, positions.get(i), pages.get(i));
            this.adapter.finishUpdate(this);
        }
        pages.clear();
        positions.clear();
        this.adapter = adapter;
        current = 0;
        scrollTo(0, 0);
        populate();
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the page at item, clamped to the adapter's pages; without pages nothing happens. */
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /** The page is shown at once, smoothScroll or not. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0)
            return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(current * getWidth(), 0);
        if (changed)
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
                listener.onPageSelected(current);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /** Keeps the pages within the offscreen limit of the current one and removes the others. */
    private void populate() {
        if (adapter == null)
            return;
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            if (position >= count || Math.abs(position - current) > offscreenLimit) {
                adapter.destroyItem(this, position, pages.get(i));
                pages.remove(i);
                positions.remove(i);
            }
        }
        for (int position = Math.max(0, current - offscreenLimit);
                position <= Math.min(count - 1, current + offscreenLimit); position++) {
            if (!positions.contains(position)) {
                pages.add(adapter.instantiateItem(this, position));
                positions.add(position);
            }
        }
        adapter.finishUpdate(this);
    }

    private int positionOf(View child) {
        for (int i = 0; adapter != null && i < pages.size(); i++)
            if (adapter.isViewFromObject(child, pages.get(i)))
                return positions.get(i);
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0)
                continue;
            int left = position * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging)
            scrollTo(current * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getX() - downX) > touchSlop
                && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
            startDrag();
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
            listener.onPageScrollStateChanged(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        if (adapter == null || adapter.getCount() == 0 || width == 0)
            return false;
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop)
                    startDrag();
                if (dragging) {
                    // The page follows the finger, clamped between the first and last page. In
                    // this stub no edge effect or overscroll is shown, unlike the library.
                    int x = Math.max(0, Math.min((int) (current * width - dx), (adapter.getCount() - 1) * width));
                    scrollTo(x, 0);
                    for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
                        listener.onPageScrolled(x / width, (x % width) / (float) width, x % width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The target page is chosen only by how far the finger moved, a quarter of the
                    // width. This is unlike the library's ViewPager, which also weighs fling
                    // velocity.
                    int target = dx < -width / 4f ? current + 1 : dx > width / 4f ? current - 1 : current;
                    setCurrentItem(target, true);
                    scrollTo(current * width, 0);
                    // The state goes straight from dragging (1) to idle (0) after an instant jump.
                    // This is unlike the library, which reports settling (2) while it animates to
                    // the target page.
                    for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners))
                        listener.onPageScrollStateChanged(0);
                }
                return true;
        }
        return false;
    }

    /** Told when a page is selected, while pages scroll, and when dragging starts (1) and ends (0). */
    public interface OnPageChangeListener {

        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }
}
