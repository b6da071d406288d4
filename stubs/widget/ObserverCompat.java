// Stand-in for AndroidX's ViewTreeObserver helper that removes a global-layout listener.
package widget;

import android.view.ViewTreeObserver;

public final class ObserverCompat {
    public static void removeListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
