// Stand-in for the Android support library's RecyclerView.Adapter under its shrunk name (android.support.v7.widget.dy):
// the shrunk overridables behind the real-named adapter of the RecyclerView stand-in.
package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * Adapter written with the shrunk names.
 */
public abstract class dy<VH extends ey> extends RecyclerView.Adapter<VH> {

    /** onCreateViewHolder */
    public abstract VH a(ViewGroup parent, int viewType);

    /** onBindViewHolder */
    public abstract void a(VH holder, int position);

    /** getItemCount */
    public abstract int a();

    /** getItemViewType */
    public int a(int position) {
        return 0;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return a(position);
    }
}
