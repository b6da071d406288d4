/*
 * Adds equal spacing around items in a two-column RecyclerView grid. The horizontal spacing is
 * split between the columns, and the first two positions also get top spacing.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class GridSpacingItemDecoration extends ItemDecoration {

    public final int spacing;
    public final int verticalSpacing;

    public GridSpacingItemDecoration(int spacing, int verticalSpacing) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        ViewHolder root = RecyclerView.getChildViewHolderInt(view);
        int index;
        if (root != null)
            index = root.getAbsoluteAdapterPosition();
        else
            index = -1;
        // Two-column grid: split the horizontal spacing between the columns
        int column = index % 2;
        // Example: spacing 16 gives column 0 left 16 and right 8, and column 1 left 8 and right
        // 16. Outer edges are 16 and the gap between columns is 8 + 8.
        outRect.left = spacing - column * spacing / 2;
        outRect.right = (column + 1) * spacing / 2;
        if (index < 2)
            outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }

}
