// Stand-in for AndroidX RecyclerView: binds a holder per item, lets its layout manager lay them out, scrolls on drags, feeds item-touch listeners.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    public final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    /**
     * This pool has no per-type limit, while AndroidX's recycled-view pool keeps five holders per
     * type by default.
     */
    final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    final State state = new State();
    final Recycler recycler = new Recycler();
    private final Rect tmp = new Rect();
    private final int touchSlop;
    Adapter adapter;
    LayoutManager layout;
    LinearSnapHelper snapHelper;
    private SimpleItemAnimator itemAnimator = new SimpleItemAnimator();
    private OnItemTouchListener touchTarget;
    private VelocityTracker velocity;
    private ValueAnimator scroller;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = RecyclerView.NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    /** Stand-in for RecyclerView.LayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView rv;
        /** Width of the RecyclerView at the last layout. */
        public int mWidth;
        int offset, content, cross, pending = -1, fillTo = -1;

        /** The adapter position of an item view. */
        public static int getPosition(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            return holder == null ? RecyclerView.NO_POSITION : holder.position;
        }

        public int getChildCount() {
            return rv == null ? 0 : rv.getChildCount();
        }

        public View getChildAt(int index) {
            return rv == null ? null : rv.getChildAt(index);
        }

        public void onLayoutCompleted(State state) {
        }

        /** Returns the distance scrolled. */
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        /** Scrolls the target position of the scroller into the place it computes. */
        public void startSmoothScroll(LinearSmoothScroller scroller) {
            if (rv == null || rv.adapter == null) {
                return;
            }
            if (scroller.mTargetPosition >= rv.holders.size()) {
                fillTo = scroller.mTargetPosition;
                fill(rv.getWidth(), rv.getHeight(), View.MeasureSpec.EXACTLY, true);
            }
            if (scroller.mTargetPosition < 0 || scroller.mTargetPosition >= rv.holders.size()) {
                return;
            }
            scroller.lm = this;
            View view = rv.holders.get(scroller.mTargetPosition).itemView;
            // The snap preference is always 0, so any snap preference a LinearSmoothScroller
            // subclass declares is ignored, and smoothScrollBy animates the distance instead of
            // the scroller itself.
            int d = horizontal() ? -scroller.calculateDxToMakeVisible(view, 0) : -scroller.calculateDyToMakeVisible(view, 0);
            int duration = (int) Math.ceil(Math.abs(d) * scroller.calculateSpeedPerPixel(rv.getResources().getDisplayMetrics()) * 3);
            rv.smoothScrollBy(horizontal() ? d : 0, horizontal() ? 0 : d, duration);
        }

        abstract boolean horizontal();

        /** Creates, binds and measures holders up to the end of the visible area (plus extra space), and places them when place is set. */
        abstract void fill(int width, int height, int crossMode, boolean place);
    }

    /** Stand-in for RecyclerView.Recycler; the stand-in RecyclerView pools its holders itself. */
    public static final class Recycler {
    }

    /** Stand-in for RecyclerView.State; the stand-in keeps its state in the views. */
    public static final class State {
    }

    /** Stand-in for RecyclerView.OnItemTouchListener. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(MotionEvent event);

        void onTouchEvent(MotionEvent event);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> views = new ArrayList<>();
        boolean stableIds;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void setHasStableIds(boolean hasStableIds) {
            stableIds = hasStableIds;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.dataChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) {
                view.itemChanged(position);
            }
        }

        /**
         * Like notifyItemRemoved, this rebinds every item with no animation, whereas AndroidX
         * updates only the affected range and animates the change.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;
        final Rect insets = new Rect();
        int start, col;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    public static ViewHolder getChildViewHolderInt(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).holder : null;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        pool.clear();
        dataChanged();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        layoutManager.rv = this;
        requestLayout();
    }

    /**
     * Empty here, while AndroidX uses the flag to skip a full relayout when adapter changes cannot
     * alter the view's size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Empty here, while AndroidX resizes its cache of detached views.
     */
    public void setItemViewCacheSize(int size) {
    }

    public SimpleItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setItemAnimator(SimpleItemAnimator animator) {
        itemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /** Null while the item has no laid-out holder. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Indexes the holder list, so any item bound since the last data change is found, while
        // AndroidX looks only among attached children.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** The item is brought to the start at the next layout. */
    public void scrollToPosition(int position) {
        if (layout != null) {
            layout.pending = position;
            requestLayout();
        }
    }

    /**
     * The nested-scrolling flag is ignored here.
     */
    public void smoothScrollBy(int dx, int dy, boolean withNestedScrolling) {
        smoothScrollBy(dx, dy, (int) Math.min(2000, 200 + Math.hypot(dx, dy) / 2));
    }

    void smoothScrollBy(final int dx, final int dy, int duration) {
        if (scroller != null) {
            scroller.cancel();
        }
        if (dx == 0 && dy == 0) {
            return;
        }
        final int[] done = new int[2];
        scroller = ValueAnimator.ofFloat(0f, 1f);
        scroller.setDuration(Math.max(duration, 1));
        // AndroidX's default smooth scroll eases out with a quintic curve instead.
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            int x = Math.round(dx * f);
            int y = Math.round(dy * f);
            scrollBy(x - done[0], y - done[1]);
            done[0] = x;
            done[1] = y;
        });
        scroller.start();
    }

    @Override
    public void scrollBy(int x, int y) {
        // Only the layout's own axis moves, and no scroll listeners are told, unlike AndroidX.
        if (layout != null && adapter != null) {
            if (layout.horizontal()) {
                layout.scrollHorizontallyBy(x, recycler, state);
            } else {
                layout.scrollVerticallyBy(y, recycler, state);
            }
        }
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return layout != null && layout.horizontal() ? layout.offset : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return layout != null && layout.horizontal() ? layout.content : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return layout != null && layout.horizontal() ? getWidth() - getPaddingLeft() - getPaddingRight() : 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return layout != null && !layout.horizontal() ? layout.offset : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return layout != null && !layout.horizontal() ? layout.content : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return layout != null && !layout.horizontal() ? getHeight() - getPaddingTop() - getPaddingBottom() : 0;
    }

    void dataChanged() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
            ArrayList<ViewHolder> free = pool.get(holder.viewType);
            if (free == null) {
                pool.put(holder.viewType, free = new ArrayList<>());
            }
            free.add(holder);
        }
        holders.clear();
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    void itemChanged(int position) {
        if (position >= 0 && position < holders.size()) {
            // The item is rebound at once inside the notify call, with no change animation, while
            // AndroidX rebinds it during the next layout pass.
            adapter.onBindViewHolder(holders.get(position), position);
            requestLayout();
        }
    }

    /** Takes a pooled holder of the item's type (or has the adapter create one), attaches its view and binds it. */
    ViewHolder obtain(int position) {
        int type = adapter.getItemViewType(position);
        ArrayList<ViewHolder> free = pool.get(type);
        ViewHolder holder = free != null && !free.isEmpty() ? free.remove(free.size() - 1) : (ViewHolder) adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        LayoutParams params = lp instanceof LayoutParams ? (LayoutParams) lp : lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
        params.holder = holder;
        addViewInLayout(holder.itemView, -1, params, true);
        holders.add(holder);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    Rect insets(View child, LayoutParams lp) {
        lp.insets.setEmpty();
        for (ItemDecoration decoration : decorations) {
            tmp.setEmpty();
            decoration.getItemOffsets(tmp, child, this);
            lp.insets.left += tmp.left;
            lp.insets.top += tmp.top;
            lp.insets.right += tmp.right;
            lp.insets.bottom += tmp.bottom;
        }
        return lp.insets;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        int wm = MeasureSpec.getMode(widthSpec);
        int hm = MeasureSpec.getMode(heightSpec);
        if (wm != MeasureSpec.EXACTLY || hm != MeasureSpec.EXACTLY) {
            boolean hz = layout.horizontal();
            layout.fill(w, h, hz ? hm : wm, false);
            int cw = (hz ? layout.content : layout.cross) + getPaddingLeft() + getPaddingRight();
            int ch = (hz ? layout.cross : layout.content) + getPaddingTop() + getPaddingBottom();
            w = wm == MeasureSpec.EXACTLY ? w : wm == MeasureSpec.AT_MOST ? Math.min(w, cw) : cw;
            h = hm == MeasureSpec.EXACTLY ? h : hm == MeasureSpec.AT_MOST ? Math.min(h, ch) : ch;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout != null) {
            layout.fill(r - l, b - t, MeasureSpec.EXACTLY, true);
            layout.onLayoutCompleted(state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchTarget = null;
        }
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(e)) {
                touchTarget = listener;
                return true;
            }
        }
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchTarget != null) {
            touchTarget.onTouchEvent(e);
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            return true;
        }
        if (layout == null) {
            return false;
        }
        drag(e);
        return true;
    }

    /** Follows a drag along the layout's axis; at its end the snap helper, if any, settles the items. */
    private boolean drag(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(e);
        boolean hz = layout.horizontal();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                if (scroller != null) {
                    scroller.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(hz ? e.getX() - downX : e.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastX = e.getX();
                    lastY = e.getY();
                } else if (dragging) {
                    scrollBy(hz ? Math.round(lastX - e.getX()) : 0, hz ? 0 : Math.round(lastY - e.getY()));
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            // Scrolling stops when the finger lifts unless a snap helper is attached, whereas
            // AndroidX goes on to fling with the release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                if (dragging && snapHelper != null) {
                    snapHelper.snap(hz ? velocity.getXVelocity() : velocity.getYVelocity());
                }
                boolean was = dragging;
                dragging = false;
                velocity.recycle();
                velocity = null;
                return was;
        }
        return dragging;
    }
}
