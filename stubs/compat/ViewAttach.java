// Stand-in for AndroidX ViewCompat.isAttachedToWindow (compat.ViewAttach).
package compat;

import android.view.View;

public final class ViewAttach {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
