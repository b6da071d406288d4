// Stand-in for AndroidX ViewDragHelper: holds the captured child and moves it where it settles. Callback is
// ViewDragHelper.Callback.
package drag;

import android.view.View;

public class DragHelper {
    public View capturedView;

    public void captureChildView(View child, int pointerId) {
        capturedView = child;
    }

    /**
     * Moves the child to the spot at once and returns nothing, while ViewDragHelper animates it
     * with a scroller and reports whether settling goes on.
     */
    public void settleCapturedViewAt(int finalLeft, int finalTop) {
        capturedView.offsetLeftAndRight(finalLeft - capturedView.getLeft());
        capturedView.offsetTopAndBottom(finalTop - capturedView.getTop());
    }

    public abstract static class Callback {
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        public void onEdgeTouched() {
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top) {
            return 0;
        }
    }
}
