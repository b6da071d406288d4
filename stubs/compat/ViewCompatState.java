// Stand-in for AndroidX ViewCompat's static view map (compat.ViewCompatState.viewMap).
package compat;

import java.util.WeakHashMap;

public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
