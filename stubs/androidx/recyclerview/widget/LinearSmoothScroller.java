// Stand-in for AndroidX LinearSmoothScroller (mTargetPosition is the position scrolled to).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Unlike AndroidX's scroller, this one is not run step by step: it only measures distances, and
 * the layout manager's startSmoothScroll turns one distance into a single animation.
 */
public class LinearSmoothScroller {
    public int mTargetPosition = RecyclerView.NO_POSITION;
    RecyclerView.LayoutManager lm;

    public LinearSmoothScroller(Context context) {
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        if (lm == null || !lm.horizontal()) {
            return 0;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return fit(view.getLeft() - lp.insets.left - lp.leftMargin, view.getRight() + lp.insets.right + lp.rightMargin,
                lm.rv.getPaddingLeft(), lm.rv.getWidth() - lm.rv.getPaddingRight(), snapPreference);
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        if (lm == null || lm.horizontal()) {
            return 0;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return fit(view.getTop() - lp.insets.top - lp.topMargin, view.getBottom() + lp.insets.bottom + lp.bottomMargin,
                lm.rv.getPaddingTop(), lm.rv.getHeight() - lm.rv.getPaddingBottom(), snapPreference);
    }

    /** Milliseconds per pixel. */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    static int fit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        if (snapPreference < 0) {
            return boxStart - viewStart;
        }
        if (snapPreference > 0) {
            return boxEnd - viewEnd;
        }
        if (boxStart - viewStart > 0) {
            return boxStart - viewStart;
        }
        return Math.min(boxEnd - viewEnd, 0);
    }
}
