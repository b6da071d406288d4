// Stand-in for AndroidX RecyclerView.Recycler (V_2 is its mangled name here); the stand-in RecyclerView pools its holders itself.
package androidx.recyclerview.widget;

public final class V_2 {
}
