/*
 * Forwards a row click to the adapter's ItemClickHandler, if one is set. The handler is read at
 * click time, so it can be swapped or cleared later.
 */
package ads;

import android.view.View;

import ui.ItemClickHandler;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        ItemClickHandler itemClickListener = this.adapter.clickHandler;
        if (itemClickListener != null) {
            // Passes no parent view and an id of 0, along with the holder's adapter position at
            // the moment of the click.
            itemClickListener.onItemClick(null, view, this.holder.getAdapterPosition(), 0L);
        }
    }

    public ItemClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
