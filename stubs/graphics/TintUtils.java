// Stand-in for the Material tint helper the unused ModeAnimatorListener mode 2 calls; it applies nothing.
package graphics;

import android.content.res.ColorStateList;

public final class TintUtils {
    public static void applyTintList(Object holder, ColorStateList tintList) {
    }

    public static void applyTint(Object holder, int color) {
    }
}
