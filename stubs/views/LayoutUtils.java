// Stand-in for AppCompat's ViewUtils.isLayoutRtl.
package views;

import android.view.View;

public final class LayoutUtils {
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
