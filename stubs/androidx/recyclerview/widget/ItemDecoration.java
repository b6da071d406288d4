// Stand-in for AndroidX RecyclerView.ItemDecoration (imported here as a top-level class): offsets around each item.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;

public abstract class ItemDecoration {
    /**
     * Lacks AndroidX's State argument and drawing hooks.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }
}
