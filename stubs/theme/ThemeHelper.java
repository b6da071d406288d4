// Stand-in for Material's theme-attribute readers (an integer, an interpolator), with defaults.
package theme;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

public final class ThemeHelper {
    public static int getIntAttr(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_DEC ? value.data : defaultValue;
    }

    public static TimeInterpolator getInterpolatorAttr(Context context, int attr, TimeInterpolator defaultValue) {
        TypedValue value = new TypedValue();
        // Loads only by resource id; Material's resolver also accepts cubic-bezier and path easing
        // strings.
        return context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0
                ? AnimationUtils.loadInterpolator(context, value.resourceId) : defaultValue;
    }
}
