// Stand-in for AndroidX SimpleItemAnimator (k_2 is its mangled name here; g = supportsChangeAnimations). The stand-in RecyclerView animates no items.
package androidx.recyclerview.widget;

public class k_2 {
    public boolean g = true;
}
