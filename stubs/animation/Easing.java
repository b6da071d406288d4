// Stand-in for Material AnimationUtils: the fade and scale interpolators and lerp.
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public final class Easing {
    public static final TimeInterpolator FADE = new LinearInterpolator();
    public static final TimeInterpolator SCALE = new PathInterpolator(0f, 0f, 0.2f, 1f);

    /** From 1 at fraction 0 to end at fraction 1, along the interpolator. */
    public static float lerp(TimeInterpolator interpolator, float fraction, int end) {
        // Start is fixed at 1; AnimationUtils.lerp takes it as an argument.
        return 1f + (end - 1f) * interpolator.getInterpolation(fraction);
    }
}
