// Stand-in for the Android support library's RecyclerView.ViewHolder under its shrunk name (android.support.v7.widget.ey).
package android.support.v7.widget;

import android.view.View;

/**
 * View holder written with the shrunk name.
 */
public class ey extends RecyclerView.ViewHolder {

    public ey(View itemView) {
        super(itemView);
    }
}
