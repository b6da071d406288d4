// Stand-in for AndroidX FragmentViewLifecycleOwner: b() initializes, d is the view's LifecycleRegistry.
package androidx.fragment.app;

import androidx.lifecycle.LifecycleRegistry;

public final class FragmentViewLifecycleOwner {
    public LifecycleRegistry d;

    public void b() {
        if (d == null) {
            d = new LifecycleRegistry();
        }
    }
}
