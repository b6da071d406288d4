// Stand-in for AndroidX GridLayoutManager: vertical rows of spanCount items (two columns, the grid the app's spacing decoration is made for).
package androidx.recyclerview.widget;

/**
 * Always vertical here, with no span size lookup.
 */
public class GridLayoutManager extends LinearLayoutManager {
    public int spanCount = 2;

    public GridLayoutManager() {
        super(VERTICAL);
    }

    @Override
    int span() {
        return spanCount;
    }
}
