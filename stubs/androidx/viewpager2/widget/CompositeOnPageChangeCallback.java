// Stand-in for AndroidX ViewPager2's CompositeOnPageChangeCallback: b the registered callbacks.
package androidx.viewpager2.widget;

import java.util.ArrayList;
import java.util.List;

public final class CompositeOnPageChangeCallback {
    public final List<ViewPager2.OnPageChangeCallback> b = new ArrayList<>();

    /**
     * Only selections are forwarded, with no scroll events.
     */
    void onPageSelected(int position) {
        for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(b)) {
            callback.onPageSelected(position);
        }
    }
}
