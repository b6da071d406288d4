// Stand-in for Material's motion interpolators (DEFAULT: fast-out-slow-in).
package motion;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

public final class Interpolators {
    public static final TimeInterpolator DEFAULT = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
