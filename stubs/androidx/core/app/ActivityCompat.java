// Stand-in for AndroidX ActivityCompat: requireViewById.
package androidx.core.app;

import android.app.Activity;
import android.view.View;

public final class ActivityCompat {
    /**
     * Calls the API 28 framework method directly, unlike AndroidX, which falls back to
     * findViewById before API 28.
     */
    public static View requireViewById(Activity activity, int id) {
        return activity.requireViewById(id);
    }
}
