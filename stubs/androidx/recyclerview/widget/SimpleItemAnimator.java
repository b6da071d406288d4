// Stand-in for AndroidX SimpleItemAnimator (mSupportsChangeAnimations is what setSupportsChangeAnimations sets). The stand-in RecyclerView animates no items.
package androidx.recyclerview.widget;

/**
 * Unlike AndroidX's abstract animator, this class has no animation methods and only holds the
 * flag.
 */
public class SimpleItemAnimator {
    public boolean mSupportsChangeAnimations = true;
}
