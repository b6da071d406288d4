/*
 * The change takes effect only once the caller applies these params to the window, for example
 * through setAttributes.
 */
package app.animation;

import android.view.WindowManager;

public abstract class FullscreenHelper {
    /** Lets the window draw into the display cutout at the short edges. */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
