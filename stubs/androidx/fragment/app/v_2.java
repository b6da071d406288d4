// Stand-in for AndroidX FragmentController (v_2): m is its FragmentManager.
package androidx.fragment.app;

public final class v_2 {
    public FragmentManager m;
}
