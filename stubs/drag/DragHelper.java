// Stand-in for AndroidX ViewDragHelper: holds the captured child and moves it where it settles.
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
}
