// Stand-in for AndroidX LinearSnapHelper: a drag ends with the nearest item, or the next one flung to, centred.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewConfiguration;

public class LinearSnapHelper {
    RecyclerView rv;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        rv = recyclerView;
        recyclerView.snapHelper = this;
    }

    /**
     * Unlike AndroidX, where a fast fling can carry several items past, this moves at most to the
     * next child in the fling direction, always over 250 ms.
     */
    void snap(float velocity) {
        if (rv.layout == null) {
            return;
        }
        boolean hz = rv.layout.horizontal();
        int center = hz ? rv.getWidth() / 2 : rv.getHeight() / 2;
        int fling = ViewConfiguration.get(rv.getContext()).getScaledMinimumFlingVelocity();
        int dir = velocity < -fling ? 1 : velocity > fling ? -1 : 0;
        Integer nearest = null;
        Integer next = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            int d = (hz ? c.getLeft() + c.getRight() : c.getTop() + c.getBottom()) / 2 - center;
            if (nearest == null || Math.abs(d) < Math.abs(nearest)) {
                nearest = d;
            }
            if (dir != 0 && d * dir > 0 && (next == null || Math.abs(d) < Math.abs(next))) {
                next = d;
            }
        }
        Integer d = next != null ? next : nearest;
        if (d != null) {
            rv.smoothScrollBy(hz ? d : 0, hz ? 0 : d, 250);
        }
    }
}
