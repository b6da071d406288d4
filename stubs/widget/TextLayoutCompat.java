// Stand-in for AndroidX ViewCompat's text direction / alignment getters.
package widget;

import android.view.View;

public final class TextLayoutCompat {
    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }

    public static int getTextAlignment(View view) {
        return view.getTextAlignment();
    }
}
