// Stand-in for AndroidX ViewPager2: one page per adapter item, each a frame holding the page's fragment;
// shows the current one. b(item, smooth) setCurrentItem, c(item, smooth) setCurrentItemInternal,
// c the page-change callbacks, r isUserInputEnabled.
package androidx.viewpager2.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPager2 extends FrameLayout {
    public final CompositeOnPageChangeCallback c = new CompositeOnPageChangeCallback();
    public boolean r = true;
    FragmentStateAdapter adapter;
    final SparseArray<FrameLayout> pages = new SparseArray<>();
    int currentItem;
    float downX;
    float downY;

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStateAdapter newAdapter) {
        if (adapter != null) {
            adapter.removePages();
        }
        removeAllViews();
        pages.clear();
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            show();
        }
    }

    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void b(int item, boolean smoothScroll) {
        c(item, smoothScroll);
    }

    /**
     * smoothScroll is ignored: the page switches at once with no scroll animation, and no scroll
     * callbacks are sent as they are in AndroidX.
     */
    public void c(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && pages.get(item) != null) {
            return;
        }
        currentItem = item;
        show();
        c.onPageSelected(item);
    }

    // A horizontal swipe of a quarter of the width turns the page.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        float dx = Math.abs(e.getX() - downX);
        return r && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > 2 * Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dx = e.getX() - downX;
        // The page does not follow the finger, and a short fast fling does not turn it, unlike
        // AndroidX, which drags the page and flings.
        if (r && e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
            b(currentItem + (dx < 0 ? 1 : -1), true);
        }
        return r;
    }

    // Only the current item is kept; the pages' fragments are made anew.
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("item", currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(((Bundle) state).getParcelable("super"));
        b(((Bundle) state).getInt("item"), false);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Every page visited stays as a hidden child with its fragment, whereas AndroidX recycles
     * off-screen pages.
     */
    void show() {
        FrameLayout page = pages.get(currentItem);
        if (page == null) {
            page = new FrameLayout(getContext());
            page.setId(View.generateViewId());
            pages.put(currentItem, page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < pages.size(); i++) {
            boolean current = pages.keyAt(i) == currentItem;
            pages.valueAt(i).setVisibility(current ? VISIBLE : GONE);
            adapter.showPage(pages.keyAt(i), pages.valueAt(i), current);
        }
    }
}
