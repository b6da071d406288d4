// Stand-in for AndroidX ColorUtils alpha helper: the colour with its alpha scaled by the given fraction.
package color;

import android.graphics.Color;

public final class ColorHelper {
    public static int withAlpha(int color, float alpha) {
        return (Math.round(Color.alpha(color) * alpha) << 24) | (color & 0xffffff);
    }
}
