// Stand-in for AndroidX RecyclerView.State (a0_2 is its mangled name here); the stand-in keeps its state in the views.
package androidx.recyclerview.widget;

public final class a0_2 {
}
