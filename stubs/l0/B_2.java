// Stand-in for AndroidX NavDestination (l0.B_2): h its id; the fragment class, label and actions read from the graph.
package l0;

import android.util.SparseIntArray;

public class B_2 {
    public int h;
    public String className;
    public CharSequence label;
    public final SparseIntArray actions = new SparseIntArray();

    @Override
    public String toString() {
        return "Destination(" + className + ") label=" + label;
    }
}
