/*
 * Handles taps on a theme row of LighterListAdapter, and type chooses the action. Type 0 only
 * reports the tapped theme to the adapter's selectionListener, and only when that listener is
 * non-null. Any other type first toggles the theme's favorite in the adapter's ThemeManager and
 * then reports it. Both paths read the holder's current position at tap time and subtract one when
 * the adapter has a header row, so with a header, adapter row 3 maps to items index 2.
 */
package app.lighter.list;

import android.view.View;

import app.listeners.ItemClickCallback;

import themes.LighterTheme;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;

    public final LighterListAdapter adapter;

    public final LighterViewHolder holder;

    public ItemClickListener(LighterListAdapter adapter, LighterViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {

        switch(this.type){
            case 0:
                LighterListAdapter adapter = this.adapter;
                ItemClickCallback selectionListener = adapter.selectionListener;
                if (selectionListener != null) {
                    int position = this.holder.getAbsoluteAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a
                    // row, so such taps are dropped.
                    if (position != -1) {
                        int adapterPos = position - (adapter.hasHeader ? 1 : 0);
                        selectionListener.onItemClick(v, adapterPos, (LighterTheme) adapter.items.get(adapterPos));
                    }
                }
                break;
            default:
                adapter = this.adapter;
                int pos = this.holder.getAbsoluteAdapterPosition();
                if (pos != -1) {
                    int adapterPos = pos - (adapter.hasHeader ? 1 : 0);
                    LighterTheme theme =((LighterTheme) adapter.items.get(adapterPos));
                    // The favorite is toggled even when no selection listener is set. Any listener
                    // is called afterwards with the same theme object.
                    adapter.store.toggleFavorite(theme);
                    ItemClickCallback selectionCallback = adapter.selectionListener;
                    if (selectionCallback != null) {
                        selectionCallback.onItemClick(v, adapterPos, theme);
                    }
                }
                break;

        }

    }

}
