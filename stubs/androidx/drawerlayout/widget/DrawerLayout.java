// Stand-in for AndroidX DrawerLayout: drawer children (layout_gravity start/end) slide in over the content with a scrim; a scrim tap closes them.
package androidx.drawerlayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import drawer.DrawerParams;

/**
 * Unlike AndroidX, drawers move only through calls, not by edge drags, and the Back key does not
 * close them.
 */
public class DrawerLayout extends ViewGroup implements androidx.customview.widget.Openable {
    /** The layout attributes a child's DrawerParams read. */
    public static final int[] D_3 = {android.R.attr.layout_gravity};
    private final Paint scrim = new Paint();
    private int scrimColor = 0x99000000;
    private ValueAnimator animator;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static int gravity(View child) {
        return Gravity.getAbsoluteGravity(((DrawerParams) child.getLayoutParams()).gravity, child.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public static boolean isDrawerView(View child) {
        int g = gravity(child);
        return g == Gravity.LEFT || g == Gravity.RIGHT;
    }

    public static boolean isDrawerOpen(View drawer) {
        return ((DrawerParams) drawer.getLayoutParams()).open;
    }

    public boolean checkDrawerViewAbsoluteGravity(View drawer, int checkFor) {
        return (gravity(drawer) & checkFor) == checkFor;
    }

    public View findDrawerWithGravity(int gravity) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (gravity(child) == g) {
                return child;
            }
        }
        return null;
    }

    /** Nothing locks a drawer here, so always unlocked (0). */
    public int getDrawerLockMode(View drawer) {
        return 0;
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerView(getChildAt(i))) {
                closeDrawer(getChildAt(i), true);
            }
        }
    }

    /**
     * Neither this nor openDrawer checks that the view is a drawer, while AndroidX throws
     * IllegalArgumentException for a view that is not a sliding drawer.
     */
    public void closeDrawer(View drawer, boolean animate) {
        move(drawer, 0f, animate);
    }

    public void openDrawer(View drawer, boolean animate) {
        move(drawer, 1f, animate);
    }

    @Override
    public void open() {
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer != null) {
            openDrawer(drawer, true);
        }
    }

    /** Once the drawer settles, its open flag follows where it stopped. */
    public void updateDrawerState(View drawer, int state) {
        if (state == 0 && drawer != null) {
            DrawerParams lp = (DrawerParams) drawer.getLayoutParams();
            lp.open = lp.offset == 1f;
        }
    }

    /** The visible fraction of the drawer. */
    public void setDrawerViewOffset(View drawer, float offset) {
        ((DrawerParams) drawer.getLayoutParams()).offset = offset;
        invalidate();
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    private void move(final View drawer, float to, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        DrawerParams lp = (DrawerParams) drawer.getLayoutParams();
        lp.open = to == 1f;
        if (!animate || !isLaidOut()) {
            setDrawerViewOffset(drawer, to);
            place(drawer);
            updateDrawerState(drawer, 0);
            return;
        }
        animator = ValueAnimator.ofFloat(lp.offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            setDrawerViewOffset(drawer, (Float) a.getAnimatedValue());
            place(drawer);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                updateDrawerState(drawer, 0);
            }
        });
        animator.start();
    }

    private void place(View drawer) {
        DrawerParams lp = (DrawerParams) drawer.getLayoutParams();
        int w = drawer.getMeasuredWidth();
        int left = checkDrawerViewAbsoluteGravity(drawer, Gravity.LEFT) ? Math.round(w * (lp.offset - 1)) : getWidth() - Math.round(w * lp.offset);
        // Drawers always hang from their top margin, while AndroidX also honours bottom and
        // center-vertical gravity on a drawer.
        drawer.layout(left, lp.topMargin, left + w, lp.topMargin + drawer.getMeasuredHeight());
        drawer.setVisibility(lp.offset > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Any measure-spec mode is taken as an exact size here, while AndroidX throws
        // IllegalArgumentException outside edit mode unless both specs are EXACTLY.
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(w, h);
        int minMargin = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            DrawerParams lp = (DrawerParams) child.getLayoutParams();
            int hm = lp.leftMargin + lp.rightMargin;
            int vm = lp.topMargin + lp.bottomMargin;
            if (isDrawerView(child)) {
                child.measure(getChildMeasureSpec(widthSpec, minMargin + hm, lp.width), getChildMeasureSpec(heightSpec, vm, lp.height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(w - hm, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h - vm, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            DrawerParams lp = (DrawerParams) child.getLayoutParams();
            if (isDrawerView(child)) {
                place(child);
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (!isDrawerView(child)) {
            float shown = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (isDrawerView(getChildAt(i))) {
                    shown = Math.max(shown, ((DrawerParams) getChildAt(i).getLayoutParams()).offset);
                }
            }
            if (shown > 0) {
                scrim.setColor(scrimColor);
                scrim.setAlpha((int) (Color.alpha(scrimColor) * shown));
                canvas.drawRect(0, 0, getWidth(), getHeight(), scrim);
            }
        }
        return result;
    }

    /** True while a drawer is open and the touch lies outside every open drawer. */
    private boolean onScrim(MotionEvent e) {
        boolean open = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)) {
                open = true;
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                    return false;
                }
            }
        }
        return open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return onScrim(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean scrimTouch = onScrim(e);
        if (scrimTouch && e.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawers();
        }
        return scrimTouch;
    }

    @Override
    protected DrawerParams generateDefaultLayoutParams() {
        return new DrawerParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public DrawerParams generateLayoutParams(AttributeSet attrs) {
        return new DrawerParams(getContext(), attrs);
    }

    @Override
    protected DrawerParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new DrawerParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof DrawerParams;
    }
}
