// Stand-in for AndroidX ViewDragHelper: holds the captured child and moves it where it settles. Callback is
// ViewDragHelper.Callback (each member's real name in its doc comment).
package drag;

import android.view.View;

public class DragHelper {
    public View capturedView;

    public void captureChildView(View child, int pointerId) {
        capturedView = child;
    }

    public void settleCapturedViewAt(int finalLeft, int finalTop) {
        capturedView.offsetLeftAndRight(finalLeft - capturedView.getLeft());
        capturedView.offsetTopAndBottom(finalTop - capturedView.getTop());
    }

    public abstract static class Callback {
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
}
