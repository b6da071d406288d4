// Stand-in for AndroidX FragmentManager.LifecycleAwareResultListener (H_2): a the owner's lifecycle, b the listener.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

public final class H_2 {
    public final Lifecycle a;
    public final FragmentResultListener b;

    public H_2(Lifecycle lifecycle, FragmentResultListener listener) {
        this.a = lifecycle;
        this.b = listener;
    }
}
