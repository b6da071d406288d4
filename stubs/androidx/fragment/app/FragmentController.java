// Stand-in for AndroidX FragmentController: m is its FragmentManager.
package androidx.fragment.app;

/**
 * Holds just a FragmentManager field, without AndroidX's dispatch methods.
 */
public final class FragmentController {
    public FragmentManager m;
}
