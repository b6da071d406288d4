/*
 * view lets the receiver tell, by its id, which part of the item was clicked.
 */
package app.listeners;

import android.view.View;

import themes.LighterTheme;

/** Receives clicks on a lighter of a list or carousel. */
public interface ItemClickCallback {
    void onItemClick(View view, int position, LighterTheme item);
}
