// Stand-in for AndroidX SimpleItemAnimator (g = supportsChangeAnimations). The stand-in RecyclerView animates no items.
package androidx.recyclerview.widget;

public class SimpleItemAnimator {
    public boolean g = true;
}
