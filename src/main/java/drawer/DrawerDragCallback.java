/*
 * Drives a DrawerLayout's drawers through drag.DragHelper for one edge. It decides which drawer
 * views may be captured and clamps them to horizontal travel within their own width. It turns each
 * position into an open fraction that the layout stores, and on release it settles the drawer
 * fully open or closed. Capturing a drawer closes the drawer opposite this callback's edge. The
 * callback keeps no drag state of its own; it reads the layout's drawer params and the helper's
 * captured view.
 */
package drawer;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drag callback for the drawer on one edge. dragHelper must be set before any drag, since
 * onEdgeDragStarted, onViewDragStateChanged and onViewReleased dereference it.
 */
public final class DrawerDragCallback extends drag.DragHelper.Callback {
    public final DrawerLayout drawerLayout;
    public drag.DragHelper dragHelper;
    /**
     * Built from this callback and 17, and posted on the layout by onEdgeTouched.
     */
    public final tasks.WheelRunnable closeRunnable;
    /**
     * Absolute gravity of the edge served, where 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
     */
    public final int edgeGravity;

    public DrawerDragCallback(DrawerLayout drawerLayout, int absoluteGravity) {
        this.drawerLayout = drawerLayout;
        this.closeRunnable = new tasks.WheelRunnable(this, 17);
        this.edgeGravity = absoluteGravity;
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // Children that are not drawers report a drag range of 0.
        if (DrawerLayout.isDrawerView(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View view;
        DrawerLayout drawerLayout = this.drawerLayout;
        // Bit 1 of edgeFlags selects the left drawer, and any other flags select the right one.
        // The drawer is captured only if it exists and its lock mode is 0, the unlocked mode.
        if ((edgeFlags & 1) == 1) {
            view = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
        } else {
            view = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
        }
        if (view != null && drawerLayout.getDrawerLockMode(view) == 0) {
            this.dragHelper.captureChildView(view, pointerId);
        }
    }

    @Override
    public final void onEdgeTouched() {
        // Runs closeRunnable 160 ms after the edge is touched.
        this.drawerLayout.postDelayed(this.closeRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        // Clears the captured drawer's peeking flag first. It then closes, with animation, the
        // drawer on the side opposite edgeGravity: edge 3 gives 5, and any other edge gives 3.
        int childGravity;
        ((DrawerParams) view.getLayoutParams()).peeking = false;
        if (this.edgeGravity == 3) {
            childGravity = 5;
        } else {
            childGravity = 3;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        View view2 = drawerLayout.findDrawerWithGravity(childGravity);
        if (view2 != null) {
            drawerLayout.closeDrawer(view2, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        View view = this.dragHelper.capturedView;
        DrawerLayout drawerLayout = this.drawerLayout;
        // The layout, not this callback, records the new state against the helper's currently
        // captured view.
        drawerLayout.updateDrawerState(view, state);
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        int width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        float visibleWidth;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, Gravity.LEFT)) {
            visibleWidth = (float) (left + width);
        } else {
            visibleWidth = (float) (drawerLayout.getWidth() - left);
        }
        // Gives the fraction of the drawer showing. A left drawer 300 wide at left -150 shows 150,
        // an offset of 0.5; a right drawer 300 wide in a 1080-wide layout at left 930 also gives
        // 0.5.
        float offset = visibleWidth / (float) width;
        drawerLayout.setDrawerViewOffset(view, offset);
        // At offset 0 the drawer becomes INVISIBLE (4), otherwise VISIBLE (0), and the layout is
        // then redrawn.
        view.setVisibility(offset == 0.0f ? 4 : 0);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        DrawerLayout drawerLayout = this.drawerLayout;
        int[] attrs = DrawerLayout.D_3;
        float drawerOffset = ((DrawerParams) view.getLayoutParams()).offset;
        int width = view.getWidth();
        int finalLeft;
        // Settle open or closed from the fling direction, or from how far the drawer is out when not flung
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, Gravity.LEFT)) {
            // Example for width 300 with no fling: an offset of 0.6 settles at 0, which is open,
            // and 0.4 settles at -300, which is closed. Any leftward fling closes the drawer, even
            // at 0.9.
            finalLeft = !(xvel > 0.0f) && (xvel != 0.0f || !(drawerOffset > 0.5f)) ? -width : 0;
        } else {
            int parentWidth = drawerLayout.getWidth();
            // Mirrors the left case: open leaves width pixels inside the parent, and closed puts
            // the drawer's left edge at parentWidth.
            if (xvel < 0.0f || (xvel == 0.0f && drawerOffset > 0.5f)) {
                finalLeft = parentWidth - width;
            } else {
                finalLeft = parentWidth;
            }
        }
        this.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (DrawerLayout.isDrawerView(view)) {
            // A direct touch captures only unlocked drawers on this callback's own edge.
            if (!drawerLayout.checkDrawerViewAbsoluteGravity(view, this.edgeGravity) || drawerLayout.getDrawerLockMode(view) != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // A left drawer stays within [-width, 0] and a right drawer within [parentWidth - width,
        // parentWidth]. With parent 1080, width 300 and left 700, the result is 780.
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, Gravity.LEFT)) {
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        return Math.max(width - view.getWidth(), Math.min(left, width));
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Returning the current top confines drags to the horizontal axis.
        return view.getTop();
    }
}
