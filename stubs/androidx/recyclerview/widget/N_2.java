// Stand-in for AndroidX RecyclerView.LayoutManager (N_2 is its mangled name here).
package androidx.recyclerview.widget;

import android.view.View;

public abstract class N_2 {
    RecyclerView rv;
    /** Width of the RecyclerView at the last layout. */
    public int n;
    int offset, content, cross, pending = -1, fillTo = -1;

    /** getPosition: the adapter position of an item view. */
    public static int F(View view) {
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        return holder == null ? RecyclerView.NO_POSITION : holder.position;
    }

    /** getChildCount */
    public int v() {
        return rv == null ? 0 : rv.getChildCount();
    }

    /** getChildAt */
    public View u(int index) {
        return rv == null ? null : rv.getChildAt(index);
    }

    /** onLayoutCompleted */
    public void b0(a0_2 state) {
    }

    /** scrollHorizontallyBy: returns the distance scrolled. */
    public int m0(int dx, V_2 recycler, a0_2 state) {
        return 0;
    }

    public int scrollVerticallyBy(int dy, V_2 recycler, a0_2 state) {
        return 0;
    }

    /** startSmoothScroll: scrolls the target position of the scroller into the place it computes. */
    public void y0(x_2 scroller) {
        if (rv == null || rv.adapter == null) {
            return;
        }
        if (scroller.a >= rv.holders.size()) {
            fillTo = scroller.a;
            fill(rv.getWidth(), rv.getHeight(), View.MeasureSpec.EXACTLY, true);
        }
        if (scroller.a < 0 || scroller.a >= rv.holders.size()) {
            return;
        }
        scroller.lm = this;
        View view = rv.holders.get(scroller.a).itemView;
        int d = horizontal() ? -scroller.b(view, 0) : -scroller.calculateDyToMakeVisible(view, 0);
        int duration = (int) Math.ceil(Math.abs(d) * scroller.d(rv.getResources().getDisplayMetrics()) * 3);
        rv.smoothScrollBy(horizontal() ? d : 0, horizontal() ? 0 : d, duration);
    }

    abstract boolean horizontal();

    /** Creates, binds and measures holders up to the end of the visible area (plus extra space), and places them when place is set. */
    abstract void fill(int width, int height, int crossMode, boolean place);
}
