/*
 * Wraps the header row view of LighterListAdapter. The header binds nothing, so the holder only
 * carries the inflated view.
 */
package app.lighter.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view);
    }

}
