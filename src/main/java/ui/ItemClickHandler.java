/*
 * Mirrors the signature of AdapterView.OnItemClickListener, with position indexing the adapter's
 * items.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

/** Told when a row of the house-ads list is clicked (parent is null for a RecyclerView row). */
public interface ItemClickHandler {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
