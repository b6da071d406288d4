// Stand-in for AndroidX ViewDragHelper.Callback (c_2 is its mangled name here).
package com.bumptech.glide;

import android.view.View;

public abstract class c_2 {
    /** getViewHorizontalDragRange */
    public int E(View child) {
        return 0;
    }

    /** onEdgeDragStarted */
    public void K(int edgeFlags, int pointerId) {
    }

    /** onEdgeTouched */
    public void L() {
    }

    /** onViewCaptured */
    public void Q(View capturedChild, int activePointerId) {
    }

    /** onViewDragStateChanged */
    public void R(int state) {
    }

    /** onViewPositionChanged */
    public void S(View changedView, int left, int top) {
    }

    /** onViewReleased */
    public void T(View releasedChild, float xvel, float yvel) {
    }

    /** tryCaptureView */
    public abstract boolean e0(View child, int pointerId);

    /** clampViewPositionHorizontal */
    public int j(View child, int left) {
        return 0;
    }

    /** clampViewPositionVertical */
    public int k(View child, int top) {
        return 0;
    }
}
