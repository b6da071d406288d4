// Stand-in for AndroidX NavDestination (l0.B_2 is its mangled name here; com.bumptech.glide.e_2, which may not be
// touched, still names it): its id, and the fragment class, label and actions read from the graph.
package l0;

import android.util.SparseIntArray;

public class B_2 {
    public int id;
    public String className;
    public CharSequence label;
    public final SparseIntArray actions = new SparseIntArray();

    @Override
    public String toString() {
        // Shows className and prints a null label, while NavDestination shows its id and leaves
        // out a missing label.
        return "Destination(" + className + ") label=" + label;
    }
}
