// Stand-in for AndroidX AppCompat ActionBarOverlayLayout: w the running hide/show animator, k its flag.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    public ViewPropertyAnimator w;
    public boolean k;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }
}
