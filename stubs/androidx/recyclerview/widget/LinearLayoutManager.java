// Stand-in for AndroidX LinearLayoutManager: one row or column of items (or rows of spans for the grid), scrolled along it.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * fill measures items a row of span at a time from position zero and records each row start in the
 * LayoutParams; when place is set, it clamps offset and lays out the holders. Scrolling only
 * shifts offset and refills.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public int mOrientation;

    public LinearLayoutManager(int orientation) {
        mOrientation = orientation;
    }

    /** How far past each end items are laid out ahead. */
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = getExtraLayoutSpace(state);
        extraLayoutSpace[1] = getExtraLayoutSpace(state);
    }

    /**
     * Always 0 here; AndroidX returns the total space while a smooth scroll has a target.
     */
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return 0;
    }

    int span() {
        return 1;
    }

    @Override
    boolean horizontal() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scroll(dx) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scroll(dy) : 0;
    }

    int scroll(int d) {
        int old = offset;
        offset += d;
        fill(rv.getWidth(), rv.getHeight(), View.MeasureSpec.EXACTLY, true);
        rv.invalidate();
        return offset - old;
    }

    @Override
    void fill(int width, int height, int crossMode, boolean place) {
        RecyclerView rv = this.rv;
        mWidth = width;
        boolean hz = mOrientation == HORIZONTAL;
        int span = span();
        int count = rv.adapter == null ? 0 : rv.adapter.getItemCount();
        int main = hz ? width - rv.getPaddingLeft() - rv.getPaddingRight() : height - rv.getPaddingTop() - rv.getPaddingBottom();
        int cell = ((hz ? height - rv.getPaddingTop() - rv.getPaddingBottom() : width - rv.getPaddingLeft() - rv.getPaddingRight())) / span;
        int[] extra = new int[2];
        calculateExtraLayoutSpace(rv.state, extra);
        int target = Math.max(pending, fillTo);
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int fixed = View.MeasureSpec.makeMeasureSpec(Math.max(cell, 0), crossMode);
        int start = 0;
        cross = 0;
        // Every holder once made stays measured and placed, so views scrolled away are never
        // recycled, unlike AndroidX.
        for (int pos = 0; pos < count && (pos < rv.holders.size() || pos <= target || start - offset <= main + extra[1]); pos += span) {
            if (place && pos <= pending && pending < pos + span) {
                offset = start;
            }
            int row = 0;
            int rowCross = 0;
            for (int i = pos; i < Math.min(pos + span, count); i++) {
                View v = (i < rv.holders.size() ? rv.holders.get(i) : rv.obtain(i)).itemView;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                Rect in = rv.insets(v, lp);
                int hm = in.left + in.right + lp.leftMargin + lp.rightMargin;
                int vm = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                v.measure(ViewGroup.getChildMeasureSpec(hz ? free : fixed, hm, lp.width),
                        ViewGroup.getChildMeasureSpec(hz ? fixed : free, vm, lp.height));
                row = Math.max(row, hz ? v.getMeasuredWidth() + hm : v.getMeasuredHeight() + vm);
                rowCross += hz ? v.getMeasuredHeight() + vm : v.getMeasuredWidth() + hm;
                lp.start = start;
                lp.col = i - pos;
            }
            cross = Math.max(cross, rowCross);
            start += row;
        }
        content = start;
        if (!place) {
            return;
        }
        pending = -1;
        fillTo = -1;
        offset = Math.max(0, Math.min(offset, start - main));
        for (int i = 0; i < rv.holders.size(); i++) {
            View v = rv.holders.get(i).itemView;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int m = lp.start - offset;
            int c = lp.col * cell;
            int l = rv.getPaddingLeft() + (hz ? m : c) + lp.insets.left + lp.leftMargin;
            int t = rv.getPaddingTop() + (hz ? c : m) + lp.insets.top + lp.topMargin;
            v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
        }
    }
}
